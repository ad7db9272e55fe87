/*
 * Posts a batch of trace logs as a form to api/v1/logs/, sending the app id, data and signature as
 * given. The request goes through the shared client's Retrofit.
 */
package pr;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;

import app.network.ResponseUnwrapper;
import com.solvilix.base.http.SBResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 上传跟踪日志 (trace LogService): 按类型分组的日志 JSON, 带应用 id 和签名.
 */
public class LogApi extends ResponseUnwrapper {

    interface Service {
        @FormUrlEncoded
        @POST("api/v1/logs/")
        Observable<SBResponse<JsonElement>> upload(@Field("app_id") String appId,
                                                   @Field("data") String data,
                                                   @Field("signature") String signature);
    }

    private final Context mContext;

    private LogApi(Context context) {
        // Only the application context is kept, so holding an instance doesn't hold an activity.
        mContext = context.getApplicationContext();
    }

    public static LogApi create(Context context) {
        return new LogApi(context);
    }

    public Observable<JsonElement> upload(String appId, String data, String signature) {
        // A new Service proxy is made from SBClient's client on each call. The wrapped response
        // goes through unwrapResponseObservable, so callers get an Observable of the JsonElement
        // body.
        return unwrapResponseObservable(SBClient.getInstance(mContext).getClient()
                .create(Service.class).upload(appId, data, signature));
    }
}
