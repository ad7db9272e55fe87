/*
 * Base RxJava subscriber for API calls that turns onNext and onError into simpler hooks for
 * subclasses. onNext passes each value to onSuccess; onError sorts the throwable into network
 * failures, HTTP errors from the v3 host or other hosts, app data errors and anything else, and
 * reports most of them as a RespException through onFailure. HTTP 401 and 427 from the v3 host go
 * instead to an SBRespController whose handler forwards them to this class's on401 and on427
 * hooks, and a 401 from any other host calls on401 directly.
 */
package com.solvilix.base.http;

import logging.Logger;

import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.NetworkRespException;
import com.solvilix.base.http.exception.SBRespException;
import com.solvilix.base.http.exception.UnknownRespException;
import com.solvilix.base.http.log.SafeLogUtil;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import okhttp3.internal.http2.StreamResetException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

@Deprecated
abstract public class SBRespHandler<T> extends Subscriber<T> {

    /**
     * Its success and failure callbacks do nothing, since this class reports those itself; only
     * the 427 and 401 hooks are routed back here.
     */
    private SBRespController<T> mSBRespController = SBRespController.create(null, new com.solvilix.base.http.resp.v3.sb.SBRespHandler<T>() {
        @Override
        public void onSuccess(T t) {

        }

        @Override
        public void onFailure(Throwable error) {

        }

        @Override
        public boolean on427(RespException err) {
            return SBRespHandler.this.on427(err);
        }

        @Override
        public boolean on401(RespException err) {
            return SBRespHandler.this.on401(err);
        }
    });

    public void onSuccess(T t) {
    }

    public void onFailure(com.solvilix.base.http.exception.RespException err) {
    }

    public boolean on427(RespException err) {
        return false;
    }

    public void onAuthenticationFailure() {
    }

    /**
     * The default calls onAuthenticationFailure and then returns false; an override that skips
     * super also skips that hook.
     */
    public boolean on401(RespException err) {
        onAuthenticationFailure();
        return false;
    }

    @Override
    public void onCompleted() {
    }

    private boolean isV3(HttpException err) {
        // Compares only the request host, so a v3 call sent to a debug override host is handled by
        // the non-v3 branch.
        return "apiv3.wordapp.example".equals(err.response().raw().request().url().host());
    }

    public boolean isDataError(com.solvilix.base.http.exception.RespException err) {
        return err != null && err instanceof SBRespException;
    }

    public boolean isDataError1(com.solvilix.base.http.exception.RespException err) {
        return isDataError(err) && ((SBRespException) err).getStatusCode() == 1;
    }

    /**
     * Unlike the other checks, this tests the HTTP status of an HttpRespException, not an
     * SBRespException status code.
     */
    public boolean isDataError400(com.solvilix.base.http.exception.RespException err) {
        return err != null && err instanceof HttpRespException && ((HttpRespException) err).getHttpCode() == 400;
    }

    public boolean isDataError401(com.solvilix.base.http.exception.RespException err) {
        return isDataError(err) && ((SBRespException) err).getStatusCode() == 401;
    }

    public boolean isDataError403(com.solvilix.base.http.exception.RespException err) {
        return isDataError(err) && ((SBRespException) err).getStatusCode() == 403;
    }

    public boolean isDataError404(com.solvilix.base.http.exception.RespException err) {
        return isDataError(err) && ((SBRespException) err).getStatusCode() == 404;
    }

    public boolean isDataError409(com.solvilix.base.http.exception.RespException err) {
        return isDataError(err) && ((SBRespException) err).getStatusCode() == 409;
    }

    /**
     * Final, so subclasses shape the outcome only through onFailure, on401, on427 and
     * onAuthenticationFailure.
     */
    @Override
    final public void onError(Throwable error) {
        Logger.e("SBRespHandler", error);

        // HTTP/2 异常
        if (error instanceof StreamResetException) {
            // Only logged here; being an IOException it is then reported as a network failure
            // below.
            SafeLogUtil.remoteLog("HttpRespError", "SBRespHandler - " + error.getClass().getName());
        }

        // 网络相关异常
        if (error instanceof ConnectException ||
                error instanceof UnknownHostException ||
                error instanceof IOException) {
            // Any IOException, connect and unknown-host failures included, keeps only its message;
            // the cause is dropped.
            onFailure(new NetworkRespException(error.getMessage()));
            return;
        }

        if (error instanceof HttpException) {
            HttpException httpError = (HttpException) error;
            if (isV3(httpError)) {
                int code = httpError.code();
                if (code == 401) {
                    // The controller receives the raw HttpException; onFailure is not called for a
                    // v3 401 or 427.
                    mSBRespController.onAdapterFailure(httpError);
                } else if (code == 427) {
                    mSBRespController.onAdapterFailure(httpError);
                } else {
                    HttpRespException respErr;
                    try {
                        // The error body is consumed as bytes and decoded with the platform
                        // charset; a missing body, invalid JSON or a null parse result throws and
                        // falls back below.
                        HttpErrorV3 err = Model.fromJson(new String(httpError.response().errorBody().bytes()), HttpErrorV3.class);
                        respErr = new HttpRespException(httpError.code(), err.getMsg());
                        respErr.setErrorV3(err);
                    } catch (Exception e) {
                        // The fallback keeps the HTTP code and the HttpException message, so
                        // onFailure always receives an HttpRespException on this path.
                        respErr = new HttpRespException(httpError.code(), httpError.getMessage());
                        e.printStackTrace();
                    }

                    onFailure(respErr);
                }
            } else {
                int code = httpError.code();
                if (code == 401) {
                    // A non-v3 401 is wrapped in a v3 RespException and handed to on401 only;
                    // onFailure is not invoked for it.
                    RespException respErr = new RespException();
                    respErr.setHttpCode(code);
                    respErr.setHttpMessage(httpError.message());
                    on401(respErr);
                } else {
                    HttpRespException respErr;
                    try {
                        HttpErrorV3 err = Model.fromJson(new String(httpError.response().errorBody().bytes()), HttpErrorV3.class);
                        respErr = new HttpRespException(httpError.code(), err.getMsg());
                        respErr.setErrorV3(err);
                    } catch (Exception e) {
                        respErr = new HttpRespException(httpError.code(), httpError.getMessage());
                        e.printStackTrace();
                    }

                    onFailure(respErr);
                }
            }
        } else if (error instanceof SBRespException) {
            onFailure((SBRespException) error);
        } else {
            // Keeps the message and passes the original throwable along.
            onFailure(new UnknownRespException(error.getMessage(), error));
        }
    }

    @Override
    final public void onNext(T t) {
        // Each emitted item reaches onSuccess; onCompleted above does nothing, so completion has
        // no hook.
        onSuccess(t);
    }
}
