/*
 * Turns a failure into a display message. An HttpException is first converted to a RespException,
 * and a RespException prefers the message in its parsed error body over its own message.
 */
package app.payment;

import com.solvilix.base.http.resp.v3.ExceptionUtils;
import com.solvilix.base.http.resp.v3.RespException;

import retrofit2.adapter.rxjava.HttpException;

public class ErrorMessages {
    public static String getErrorMessage(Throwable throwable) {
        if (throwable instanceof HttpException) {
            return ErrorMessages.getRespExceptionMessage(
                ExceptionUtils.createRespException((HttpException) throwable));
        } else if (throwable instanceof RespException) {
            return ErrorMessages.getRespExceptionMessage((RespException) throwable);
        } else {
            // Any other throwable falls back to its own message, which may be null.
            return throwable.getMessage();
        }
    }

    private static String getRespExceptionMessage(RespException e) {
        if (e.getErrorBody() != null) {
            return e.getErrorBody().getMessage();
        } else {
            return e.getMessage();
        }
    }
}
