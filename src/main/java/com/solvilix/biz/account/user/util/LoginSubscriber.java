/*
 * Failures that are not HTTP errors go straight to onRespError, and HTTP errors branch on status
 * code. Each default hook ends in onRespError's short toast through onHttpError, so a subclass
 * overrides only the cases it treats specially. Overriding onHttpError also changes what 409 and
 * 403 do, unless their own hooks are overridden too.
 */
package com.solvilix.biz.account.user.util;

import android.content.Context;
import android.widget.Toast;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.RespException;

/**
 * 登录请求的回调: HTTP 409 为账号冲突, 403 为账号受限, 其他 HTTP 错误与业务错误分别回调
 */
public abstract class LoginSubscriber<T> extends SBRespHandler<T> {

    /**
     * Holds the application context, so the toast does not depend on the screen that started the
     * login still being alive.
     */
    private final Context context;

    public LoginSubscriber(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public abstract void onSuccess(T t);

    @Override
    public void onFailure(RespException e) {
        if (!(e instanceof HttpRespException)) {
            onRespError(e);
            return;
        }
        HttpRespException httpError = (HttpRespException) e;
        if (httpError.getHttpCode() == 409) {
            onLoginConflict(httpError);
        } else if (httpError.getHttpCode() == 403) {
            onLoginLimited(httpError);
        } else {
            onHttpError(httpError);
        }
    }

    protected void onHttpError(HttpRespException e) {
        onRespError(e);
    }

    protected void onRespError(RespException e) {
        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    protected void onLoginConflict(HttpRespException e) {
        onHttpError(e);
    }

    protected void onLoginLimited(HttpRespException e) {
        onHttpError(e);
    }
}
