/*
 * Wraps the account endpoints the profile page uses: fetching a given user, fetching the signed-in
 * user, and binding WeChat, Weibo or QQ. Each call unwraps the response to its data. getInstance
 * returns a new object holding the application context, and every request goes through api().
 */
package com.solvilix.biz.account.user.http.v3bay;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;

import app.network.ResponseUnwrapper;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

/**
 * 个人主页用到的用户接口: 任一用户的资料, 当前用户的资料 (含绑定的社交账号), 绑定微信/微博/QQ
 * (绑定后服务器用该账号的头像和昵称). 解开 SBResponse, 只留下 data.
 */
public class UserHttpClient extends ResponseUnwrapper {

    interface Service {

        @GET("api/v1/account/users/{id}/")
        Observable<SBResponse<UserDetail>> fetchUserDetail(@Path("id") String userId);

        @GET("api/v1/common/user/")
        Observable<SBResponse<UserDetail>> fetchCurrentUserDetail();

        @FormUrlEncoded
        @POST("api/v1/social_auth/bind/{service}/")
        Observable<SBResponse<JsonElement>> bind(@Path("service") String service,
                                                 @Field("app_id") String appId,
                                                 @Field("code") String code,
                                                 @Field("access_token") String accessToken);
    }

    private final Context mContext;

    private UserHttpClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public static UserHttpClient getInstance(Context context) {
        return new UserHttpClient(context);
    }

    private Service api() {
        // Builds the Retrofit proxy from the shared client on each request rather than caching it.
        return SBClient.getInstance(mContext).getClient().create(Service.class);
    }

    public Observable<UserDetail> fetchUserDetail(String userId) {
        return unwrapResponseObservable(api().fetchUserDetail(userId));
    }

    public Observable<UserDetail> fetchCurrentUserDetail() {
        return unwrapResponseObservable(api().fetchCurrentUserDetail());
    }

    /** 微信授权得到的 code */
    public Observable<JsonElement> bindWechat(String appId, String code) {
        // All three binds share one form endpoint. The unused field is passed as null, which
        // Retrofit leaves out of the form, so WeChat sends only app_id and code.
        return unwrapResponseObservable(api().bind("wechat", appId, code, null));
    }

    /** 微博授权得到的 token */
    public Observable<JsonElement> bindWeibo(String appKey, String token) {
        // Weibo sends its app key in the app_id field and its token as access_token.
        return unwrapResponseObservable(api().bind("weibo", appKey, null, token));
    }

    /** QQ 授权得到的 access token */
    public Observable<JsonElement> bindQq(String appId, String accessToken) {
        // QQ uses the same shape as Weibo, with qq as the service path.
        return unwrapResponseObservable(api().bind("qq", appId, null, accessToken));
    }
}
