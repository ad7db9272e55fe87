/*
 * Turns a request error into a toast shown with the application context, and reports whether
 * anything was shown.
 */
package com.solvilix.biz.common.error;

import android.text.TextUtils;

import com.solvilix.base.android.AppContextHolder;

import app.util2.ToastUtils;

/**
 * 请求错误的公共提示: 把错误的信息弹给用户
 */
public class ErrorHandler {

    /**
     * @return true 已提示; false 错误没有信息, 由调用方自己处理
     */
    public static boolean handle(Throwable error) {
        if (error == null) {
            return false;
        }
        String message = error.getMessage();
        // For a v3 RespException, a non-empty message in the error body takes the place of the
        // exception's own message; an empty one falls back to it.
        if (error instanceof com.solvilix.base.http.resp.v3.RespException) {
            com.solvilix.base.http.resp.v3.RespException.ErrorBody body =
                    ((com.solvilix.base.http.resp.v3.RespException) error).getErrorBody();
            if (body != null && !TextUtils.isEmpty(body.getMessage())) {
                message = body.getMessage();
            }
        }
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        ToastUtils.show(AppContextHolder.getContext(), message);
        return true;
    }

    public static boolean handleError(Throwable error) {
        // Same as handle.
        return handle(error);
    }
}
