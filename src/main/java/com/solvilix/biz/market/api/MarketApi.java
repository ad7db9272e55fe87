/*
 * Asks the server for an app's market link, by app id, package name and type, and returns only the
 * data string of the wrapped response.
 */
package com.solvilix.biz.market.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;

import app.network.ResponseUnwrapper;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 应用市场接口: 某个 app 在当前渠道应用市场里的打开地址
 */
public class MarketApi extends ResponseUnwrapper {

    /**
     * Retrofit description of the single GET endpoint; the three arguments become the app_id,
     * package_name and type query parameters.
     */
    interface Api {
        @GET("api/v1/market/url/")
        Observable<SBResponse<String>> fetchMarketUrl(@Query("app_id") String appId,
                                                       @Query("package_name") String packageName,
                                                       @Query("type") String type);
    }

    private final Context mContext;

    private MarketApi(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Builds a new client on every call; nothing is cached between calls.
     */
    public static MarketApi getInstance(Context context) {
        return new MarketApi(context);
    }

    public Observable<String> fetchMarketUrl(String appId, String packageName, String type) {
        Api api = SBClient.getInstance(mContext).getClient().create(Api.class);
        return unwrapResponseObservable(api.fetchMarketUrl(appId, packageName, type));
    }
}
