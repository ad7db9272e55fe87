/*
 * Reports a finished share to the server by its share id. The report is sent as a form-encoded
 * POST, and the wrapped reply goes through the inherited unwrapResponseObservable.
 */
package com.solvilix.biz.common.api.client;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;

import app.network.ResponseUnwrapper;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 分享成功后上报: 服务器按分享 id 记一次分享
 */
public class ShareApi extends ResponseUnwrapper {

    /**
     * Package-private Retrofit interface; reportShare creates it from SBClient's client on every
     * call.
     */
    interface Service {

        @FormUrlEncoded
        @POST("api/v1/share/report/")
        Observable<SBResponse<JsonElement>> reportShare(@Field("share_id") String shareId);
    }

    private final Context mContext;

    private ShareApi(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ShareApi getInstance(Context context) {
        // Returns a new instance on every call, keeping only the application context.
        return new ShareApi(context);
    }

    public Observable<JsonElement> reportShare(String shareId) {
        return unwrapResponseObservable(SBClient.getInstance(mContext).getClient().create(Service.class)
                .reportShare(shareId));
    }
}
