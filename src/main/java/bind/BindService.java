/*
 * Declares the requests of the phone-binding page: load the user detail, send an SMS code, bind
 * the phone with that code, and create an account from a token. Each request has its own callback
 * type, with one method for success and one for each kind of error it tells apart. Callers handle
 * each error kind in its own method instead of inspecting the exception.
 */
package bind;

import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;

/**
 * 绑定手机页的请求, 结果按错误种类分别回调 (在主线程)
 */
public interface BindService {

    void getUserDetail(UserCallback callback);

    void bindPhone(String phoneNumber, String smsCode, PhoneBindCallback callback);

    void createAccount(String appName, String token, CreateAccountCallback callback);

    void sendSms(String phoneNumber, SmsCallback callback);

    interface UserCallback {
        void onSuccess(UserDetail userDetail);

        /** HTTP 错误 */
        void onHttpError(RespException error);

        /** 服务器返回 status_code 不为 0 */
        void onBizError(RespException error);

        /**
         * Any error that is neither an HTTP error nor a failed server status, such as a lost
         * connection.
         */
        void onFailure(Throwable error);
    }

    interface PhoneBindCallback {
        void onSuccess(UserV3 userV3);

        /** HTTP 4xx */
        void onHttpError(RespException error);

        /** 连不上服务器 */
        void onNetworkError(RespException error);

        /** HTTP 5xx */
        void onServerError(RespException error);

        /**
         * A socket timeout; other connection failures go to onNetworkError.
         */
        void onTimeout(RespException error);

        /** 服务器返回 status_code 不为 0 */
        void onBizError(RespException error);

        /**
         * Whatever none of the methods above covers.
         */
        void onFailure(Throwable error);
    }

    interface CreateAccountCallback {
        void onSuccess(UserV3 userV3);

        /** HTTP 403: 账号被封禁 */
        void onBlocked(RespException error);

        /** HTTP 410: 账号已注销 */
        void onAccountRemoved(RespException error);

        /** 其他 HTTP 4xx */
        void onOtherHttpError(RespException error);

        /** HTTP 5xx */
        void onHttpError(RespException error);

        /** 服务器返回 status_code 不为 0 */
        void onError(RespException error);

        /**
         * Anything outside the HTTP and status cases above, connection failures included.
         */
        void onFailure(Throwable error);
    }

    interface SmsCallback {
        /**
         * Nothing is passed on success; the response body is not read.
         */
        void onSuccess();

        /** HTTP 错误 */
        void onHttpError(RespException error);

        /** 服务器返回 status_code 不为 0 */
        void onBizError(RespException error);

        void onFailure(Throwable error);
    }
}
