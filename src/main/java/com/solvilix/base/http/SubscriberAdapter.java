/*
 * Adapts an RxJava Subscriber into success and failure callbacks that subclasses override; all of
 * them do nothing by default. Errors that are RespException go to the typed onFailure overload and
 * all others go to the Throwable one. The helpers read a numeric code from either the HTTP or the
 * business exception type.
 */
package com.solvilix.base.http;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.exception.SBRespException;

import rx.Subscriber;

/**
 * 适配了 ErrorCode 处理的 Subscriber
 *
 * @param <T> 服务端业务模型
 */
public class SubscriberAdapter<T> extends Subscriber<T> {

    /**
     * Final, so subclasses handle errors only through the two onFailure overloads. The cast
     * selects the RespException overload, and exactly one overload runs per error.
     */
    @Override
    public final void onError(Throwable e) {
        if (e instanceof RespException) {
            onFailure((RespException) e);
        } else {
            onFailure(e);
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onCompleted() {
        // extend for subclass
    }

    public void onSuccess(T t) {
        // extend for subclass
    }

    public void onFailure(RespException e) {
        // extend for subclass
    }

    public void onFailure(Throwable e) {
        // extend for subclass
    }

    /**
     * 判断是否为特定的 HttpCode 错误
     */
    private boolean isDataErrorCode(@NonNull RespException e, int errorCode) {
        if (e instanceof HttpRespException) {
            HttpRespException ex = (HttpRespException) e;
            return ex.getHttpCode() == errorCode;
        }
        if (e instanceof SBRespException) {
            SBRespException ex = (SBRespException) e;
            return ex.getStatusCode() == errorCode;
        }
        return false;
    }

    public boolean isDataError400(@NonNull RespException e) {
        return isDataErrorCode(e, 400);
    }

    public boolean isDataError401(@NonNull RespException e) {
        return isDataErrorCode(e, 401);
    }

    public boolean isDataError403(@NonNull RespException e) {
        return isDataErrorCode(e, 403);
    }

    public boolean isDataError404(@NonNull RespException e) {
        return isDataErrorCode(e, 404);
    }

    /**
     * Same lookup as isDataErrorCode, but returns -1 when the exception is neither type, for
     * example a plain RespException.
     */
    public int getDataErrorCode(@NonNull RespException e) {
        if (e instanceof HttpRespException) {
            HttpRespException ex = (HttpRespException) e;
            return ex.getHttpCode();
        }
        if (e instanceof SBRespException) {
            SBRespException ex = (SBRespException) e;
            return ex.getStatusCode();
        }
        return -1;
    }

    /**
     * Shows the exception message as a short toast. It must run on a thread with a Looper,
     * normally the main thread.
     */
    public void showErrorMessage(@NonNull Context ctx, @NonNull RespException e) {
        Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
