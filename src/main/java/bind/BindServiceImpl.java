/*
 * Implements the phone-binding requests with Retrofit and RxJava. Each call builds its observable
 * and hands it to request, which runs it on an io thread, delivers results on the main thread and
 * unsubscribes when the BizActivity is destroyed. Each call has a private Callback subscriber that
 * sorts the error by type (HttpException, socket timeout, other IOException, or SBRespException)
 * and turns it into a RespException before calling the matching BindService method. Server status
 * failures are rebuilt by bizError, so they carry the server's message the way an HTTP error body
 * would.
 */
package bind;

import com.google.gson.JsonObject;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.base.http.exception.SBRespException;
import com.solvilix.base.http.resp.v3.ExceptionUtils;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;
import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;
import java.net.SocketTimeoutException;

import app.network.ResponseUnwrapper;
import f8.UserApi;
import retrofit2.HttpException;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 请求在 io 线程发出, 结果在主线程回调; 页面销毁后不再回调
 */
public class BindServiceImpl extends ResponseUnwrapper implements BindService {

    /**
     * Form-encoded endpoints; each response comes wrapped in SBResponse and is unwrapped before
     * anyone subscribes.
     */
    interface Api {

        // 绑定手机
        @FormUrlEncoded
        @PUT("api/v1/account/mobile_profile/")
        Observable<SBResponse<UserV3>> bindPhone(@Field("mobile") String mobile,
                                                 @Field("code") String code);

        // 获取短信验证码
        @FormUrlEncoded
        @PUT("api/v1/account/mobile_verification/")
        Observable<SBResponse<JsonObject>> sendSms(@Field("mobile") String mobile,
                                                   @Field("verify_event") String verifyEvent);

        // 用一键登录的 token 换账号
        @FormUrlEncoded
        @POST("api/v1/account/quick_login/v1/")
        Observable<SBResponse<UserV3>> createAccount(@Field("app_name") String appName,
                                                     @Field("token") String token);
    }

    /**
     * Provides both the context for the HTTP client and the lifecycle that ends requests.
     */
    private final BizActivity activity;

    public BindServiceImpl(BizActivity activity) {
        this.activity = activity;
    }

    private Api api() {
        // A new Api is created from SBClient's client on every call.
        return SBClient.getInstance(activity).getClient().create(Api.class);
    }

    private <T> void request(Observable<T> observable, Subscriber<T> subscriber) {
        // subscribeOn puts the request on io and observeOn moves the callbacks to the main thread.
        // bindUntilEvent, placed after them, unsubscribes on DESTROY, so no callback reaches a
        // destroyed page.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(subscriber);
    }

    @Override
    public void getUserDetail(final UserCallback callback) {
        // fetchUserDetail is used as it is, without unwrapResponseObservable.
        request(UserApi.getInstance(activity).fetchUserDetail(), new Callback<UserDetail>() {
            @Override
            public void onNext(UserDetail userDetail) {
                callback.onSuccess(userDetail);
            }

            @Override
            public void onError(Throwable e) {
                // Only HTTP errors and server status errors are told apart here; a timeout or lost
                // connection goes to onFailure.
                if (e instanceof HttpException) {
                    callback.onHttpError(ExceptionUtils.createRespException((HttpException) e));
                } else if (e instanceof SBRespException) {
                    callback.onBizError(bizError((SBRespException) e));
                } else {
                    callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public void bindPhone(String phoneNumber, String smsCode, final PhoneBindCallback callback) {
        request(unwrapResponseObservable(api().bindPhone(phoneNumber, smsCode)), new Callback<UserV3>() {
            @Override
            public void onNext(UserV3 userV3) {
                callback.onSuccess(userV3);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    RespException error = ExceptionUtils.createRespException((HttpException) e);
                    // The split is at 500: for example, 502 goes to onServerError, while 400 or
                    // 404 go to onHttpError.
                    if (error.getHttpCode() >= 500) {
                        callback.onServerError(error);
                    } else {
                        callback.onHttpError(error);
                    }
                } else if (e instanceof SocketTimeoutException) {
                    callback.onTimeout(ioError(e));
                } else if (e instanceof IOException) {
                    callback.onNetworkError(ioError(e));
                } else if (e instanceof SBRespException) {
                    callback.onBizError(bizError((SBRespException) e));
                } else {
                    callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public void createAccount(String appName, String token, final CreateAccountCallback callback) {
        request(unwrapResponseObservable(api().createAccount(appName, token)), new Callback<UserV3>() {
            @Override
            public void onNext(UserV3 userV3) {
                callback.onSuccess(userV3);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    RespException error = ExceptionUtils.createRespException((HttpException) e);
                    // For example: 403 goes to onBlocked, 410 to onAccountRemoved, 503 to
                    // onHttpError, and 400 or 429 to onOtherHttpError.
                    if (error.getHttpCode() == 403) {
                        callback.onBlocked(error);
                    } else if (error.getHttpCode() == 410) {
                        callback.onAccountRemoved(error);
                    } else if (error.getHttpCode() >= 500) {
                        callback.onHttpError(error);
                    } else {
                        callback.onOtherHttpError(error);
                    }
                } else if (e instanceof SBRespException) {
                    // Server status failures go to onError, with the message rebuilt by bizError.
                    callback.onError(bizError((SBRespException) e));
                } else {
                    callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public void sendSms(String phoneNumber, final SmsCallback callback) {
        // Always sends verify_event "bind_mobile"; the JSON that comes back is not read.
        request(unwrapResponseObservable(api().sendSms(phoneNumber, "bind_mobile")), new Callback<JsonObject>() {
            @Override
            public void onNext(JsonObject result) {
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable e) {
                // As in getUserDetail, connection errors fall through to onFailure.
                if (e instanceof HttpException) {
                    callback.onHttpError(ExceptionUtils.createRespException((HttpException) e));
                } else if (e instanceof SBRespException) {
                    callback.onBizError(bizError((SBRespException) e));
                } else {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * The server's msg becomes the error body's message, which is what the page shows.
     */
    private static RespException bizError(SBRespException e) {
        RespException error = new RespException();
        // The code is set to 200, so a caller reading getHttpCode sees no HTTP failure code. The
        // message goes both into the HTTP message and into the body.
        error.setHttpCode(200);
        error.setHttpMessage(e.getMessage());
        // JsonObject escapes quotes when it is written out, so a message that contains quotes
        // still gives valid JSON for fromJson.
        JsonObject body = new JsonObject();
        body.addProperty("message", e.getMessage());
        error.setErrorBody(Model.fromJson(body.toString(), RespException.ErrorBody.class));
        return error;
    }

    private static RespException ioError(Throwable e) {
        // Only the exception's message is kept; no HTTP code is set here.
        RespException error = new RespException();
        error.setHttpMessage(e.getMessage());
        return error;
    }

    /**
     * onCompleted is left empty: results arrive through onNext and failures through onError, and
     * each subclass overrides both of those.
     */
    private abstract static class Callback<T> extends Subscriber<T> {
        @Override
        public void onCompleted() {
        }
    }
}
