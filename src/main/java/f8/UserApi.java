/*
 * Wraps the account and user endpoints of the app's HTTP client. Each public method builds the
 * Retrofit Service for that call and passes its SBResponse observable through
 * unwrapResponseObservable, so callers subscribe to the payload type only. fetchUserInfos uses the
 * common UserApi interface from the same client instead of Service. getInstance returns a new
 * object on each call, holding only the application context.
 */
package f8;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.api.common.model.UserInfo;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3List;

import java.util.List;

import app.network.ResponseUnwrapper;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 账号服务用到的用户接口: 解开 SBResponse, 只留下 data
 */
public class UserApi extends ResponseUnwrapper {

    /**
     * Paths are relative to the client's base URL. Each call answers with the SBResponse envelope
     * that the outer methods unwrap.
     */
    interface Service {

        /**
         * Login is a form-encoded PUT, so the username and password go in the request body rather
         * than the URL.
         */
        @FormUrlEncoded
        @PUT("api/v1/account/login/")
        Observable<SBResponse<UserV3>> login(@Field("username") String username,
                                             @Field("password") String password);

        @GET("api/v1/common/user/")
        Observable<SBResponse<UserDetail>> fetchUserDetail();

        /**
         * The id is sent as a query parameter: fetchUserV3List("7") requests
         * api/v1/account/users/?id=7.
         */
        @GET("api/v1/account/users/")
        Observable<SBResponse<UserV3List>> fetchUserV3List(@Query("id") String id);

        @GET("api/v1/account/user/status/")
        Observable<SBResponse<JsonElement>> fetchUserStatus();

        /**
         * fetchUserRecords("7", 2) requests api/v1/account/users/7/records/?page=2.
         */
        @GET("api/v1/account/users/{id}/records/")
        Observable<SBResponse<JsonElement>> fetchUserRecords(@Path("id") String id, @Query("page") int page);

        @GET("api/v1/account/users/{id}/settings/")
        Observable<SBResponse<JsonElement>> fetchUserSettings(@Path("id") String uid);

        @PUT("api/v1/account/logout/")
        Observable<SBResponse<JsonElement>> logout();
    }

    private final Context mContext;

    private UserApi(Context context) {
        mContext = context.getApplicationContext();
    }

    public static UserApi getInstance(Context context) {
        return new UserApi(context);
    }

    /**
     * The client is looked up per call, so a changed base URL (debug settings) takes effect.
     */
    private Service api() {
        return SBClient.getInstance(mContext).getClient().create(Service.class);
    }

    /**
     * Nothing is sent until the returned observable is subscribed, and each subscription sends its
     * own request.
     */
    public Observable<UserV3> login(String username, String password) {
        return unwrapResponseObservable(api().login(username, password));
    }

    public Observable<UserDetail> fetchUserDetail() {
        return unwrapResponseObservable(api().fetchUserDetail());
    }

    public Observable<UserV3List> fetchUserV3List(String id) {
        return unwrapResponseObservable(api().fetchUserV3List(id));
    }

    /**
     * @param ids 逗号分隔的用户 id
     */
    public Observable<List<UserInfo>> fetchUserInfos(String ids) {
        // Service declares no user-info call, so this uses the common UserApi service from the
        // same client.
        return unwrapResponseObservable(SBClient.getInstance(mContext).getClient()
                .create(com.solvilix.api.common.UserApi.class).fetchUserInfo(ids));
    }

    public Observable<JsonElement> fetchUserStatus() {
        return unwrapResponseObservable(api().fetchUserStatus());
    }

    public Observable<JsonElement> fetchUserRecords(Context context, String id, int page) {
        return unwrapResponseObservable(api().fetchUserRecords(id, page));
    }

    public Observable<JsonElement> fetchUserSettings(Context context, String uid) {
        return unwrapResponseObservable(api().fetchUserSettings(uid));
    }

    public Observable<JsonElement> logout() {
        return unwrapResponseObservable(api().logout());
    }
}
