/*
 * Rx Subscriber base that passes each item to onAdapterSuccess and each error to onAdapterFailure,
 * logging the error first. Stream resets are also sent to remote logging. The callbacks are final,
 * so completion is ignored.
 */
package com.solvilix.base.http.resp;

import logging.Logger;

import com.solvilix.base.http.log.SafeLogUtil;

import okhttp3.internal.http2.StreamResetException;

import rx.Subscriber;

public abstract class HttpRespRxAdapter<T> extends Subscriber<T> {

    @Override
    public final void onCompleted() {

    }

    @Override
    public final void onError(Throwable e) {
        Logger.error("HttpRespRxAdapter", e);

        if (e instanceof StreamResetException) {
            SafeLogUtil.remoteLog("HttpRespError", "HttpRespRxAdapter - " + e.getClass().getName());
        }

        onAdapterFailure(e);
    }

    @Override
    public final void onNext(T t) {
        onAdapterSuccess(t);
    }

    public abstract void onAdapterSuccess(T t);

    public abstract void onAdapterFailure(Throwable t);
}
