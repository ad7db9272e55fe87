/*
 * Turns any throwable, including null, into a non-null message. The order of choice is a
 * RespException's error-body message, then its HTTP code and HTTP message, then a fixed
 * connection-error text.
 */
package account.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solvilix.base.http.resp.v3.RespException;

public class ErrorMessageUtils {

    @NonNull
    public static String getErrorMessage(Throwable e) {
        String message = null;
        if (e instanceof RespException) {
            RespException re = (RespException) e;
            if (re.getErrorBody() != null) {
                message = re.getErrorBody().getMessage();
                if (TextUtils.isEmpty(message)) {
                    message = re.getHttpCode()+"  "+re.getHttpMessage();
                }
            }
        }
        if (TextUtils.isEmpty(message)) {
            message = "连接出错，请检查网络或重试";
        }
        return message;
    }

}
