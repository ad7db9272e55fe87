/*
 * Exchanges an app name and a one-tap login token for the account's user through a form POST,
 * unwrapping the response to its data. Each getInstance call builds a new client that holds the
 * application context.
 */
package com.solvilix.biz.account.user.http.auth;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;

import app.network.ResponseUnwrapper;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 一键登录拿到的 token 换成账号 (与绑定手机页的换号同一个接口)
 */
public class AuthenticationClient extends ResponseUnwrapper {

    interface Service {

        @FormUrlEncoded
        @POST("api/v1/account/quick_login/v1/")
        Observable<SBResponse<UserV3>> authWithToken(@Field("app_name") String appName,
                                                     @Field("token") String token);
    }

    private final Context mContext;

    private AuthenticationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public static AuthenticationClient getInstance(Context context) {
        return new AuthenticationClient(context);
    }

    public Observable<UserV3> authWithToken(String appName, String token) {
        // The Service proxy is rebuilt from the shared HTTP client on each call, and both values
        // are sent as form fields.
        return unwrapResponseObservable(SBClient.getInstance(mContext).getClient().create(Service.class)
                .authWithToken(appName, token));
    }
}
