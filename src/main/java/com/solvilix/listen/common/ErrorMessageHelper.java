/*
 * Turns any Throwable into a display message. Retrofit HttpExceptions are first converted into
 * RespException, and for a RespException the parsed error body's message takes priority.
 */
package com.solvilix.listen.common;

import com.solvilix.base.http.resp.v3.ExceptionUtils;
import com.solvilix.base.http.resp.v3.RespException;

import retrofit2.adapter.rxjava.HttpException;

public class ErrorMessageHelper {
    public static String getErrorMessage(Throwable e) {
        if (e instanceof HttpException) {
            return getRespErrorMessage(ExceptionUtils.createRespException((HttpException) e));
        } else if (e instanceof RespException) {
            return getRespErrorMessage((RespException) e);
        }
        return e.getMessage();
    }

    private static String getRespErrorMessage(RespException e) {
        // With no parsed error body, this falls back to the exception's own message, which can be
        // null.
        if (e.getErrorBody() != null) {
            return e.getErrorBody().getMessage();
        }
        return e.getMessage();
    }
}
