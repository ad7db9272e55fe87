/*
 * Wraps a fallback function so that, for a stream applied through compose, any error switches to
 * the Observable that function returns instead of ending the stream.
 */
package com.solvilix.base.http.transformer;

import rx.Observable;
import rx.functions.Func1;

/**
 * 用于全局处理异常的 Observable.Transformer
 */
public class GlobalErrorTransformer<T> implements Observable.Transformer<T, T> {

    private final Func1<Throwable, Observable<T>> mOnErrorResumeNext;

    public GlobalErrorTransformer(Func1<Throwable, Observable<T>> onErrorResumeNext) {
        this.mOnErrorResumeNext = onErrorResumeNext;
    }

    @Override
    public Observable<T> call(Observable<T> tObservable) {
        return tObservable.onErrorResumeNext(mOnErrorResumeNext);
    }
}
