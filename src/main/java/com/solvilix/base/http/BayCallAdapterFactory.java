/*
 * Adapts Retrofit service methods returning Call<T> so that enqueue runs the request through
 * RxJava. get accepts only parameterized Call return types and returns an adapter that wraps each
 * call in RxCallbackCall, choosing per method whether callbacks move to the Android main thread.
 * RxCallbackCall runs the delegate's blocking execute on the I/O scheduler and reports the outcome
 * to the caller's Callback; its other Call methods forward to the delegate.
 */
package com.solvilix.base.http;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.Request;

import okio.Timeout;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.SkipCallbackExecutor;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class BayCallAdapterFactory extends CallAdapter.Factory {

    /**
     * True when the method carries SkipCallbackExecutor; an empty array gives false, so callbacks
     * go to the main thread by default.
     */
    private static boolean isSkipCallbackExecutor(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (SkipCallbackExecutor.class.isInstance(annotation)) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null declines the type, leaving Observable or any other non-Call return type
        // to the other registered factories.
        if (getRawType(returnType) != Call.class) {
            return null;
        }

        if (!(returnType instanceof ParameterizedType)) {
            return null;
        }

        // The first type argument's upper bound is the body type the converters must produce, e.g.
        // Call<? extends User> gives User.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Call<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call<Object> adapt(Call<Object> call) {
                boolean syncOnMainThread = !isSkipCallbackExecutor(annotations);

                return new RxCallbackCall<>(call, syncOnMainThread);
            }
        };
    }

    static final class RxCallbackCall<T> implements Call<T> {
        private final Call<T> delegate;
        private final boolean mSyncOnMainThread;

        public RxCallbackCall(Call<T> delegate, boolean syncOnMainThread) {
            this.delegate = delegate;
            mSyncOnMainThread = syncOnMainThread;
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public void enqueue(Callback<T> callback) {
            Objects.requireNonNull(callback, "callback == null");

            // Nothing runs until subscribe below; execute then blocks on an io() scheduler thread,
            // never on the caller's thread.
            Observable<Response<T>> single = Observable.create(new Observable.OnSubscribe<Response<T>>() {
                @Override
                public void call(Subscriber<? super Response<T>> subscriber) {
                    try {
                        subscriber.onStart();
                        Response<T> response = delegate.execute();
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    } catch (Throwable t) {
                        // Any Throwable, including converter errors, goes to onError and so to
                        // callback.onFailure.
                        subscriber.onError(t);
                    }

                }
            }).subscribeOn(Schedulers.io());

            // With SkipCallbackExecutor present the callbacks instead run on the io() thread that
            // executed the request.
            if (mSyncOnMainThread)
                single = single.observeOn(AndroidSchedulers.mainThread());

            single.subscribe(new Subscriber<Response<T>>() {
                @Override
                public void onError(Throwable t) {
                    callback.onFailure(RxCallbackCall.this, t);
                }

                @Override
                public void onNext(Response<T> response) {
                    // Covers a cancel that lands after execute returned but before delivery, e.g.
                    // while the response waits in the main-thread queue; the caller then gets a
                    // failure instead of the response.
                    if (delegate.isCanceled()) {
                        // Deliver an IOException on cancellation.
                        callback.onFailure(RxCallbackCall.this, new IOException("Canceled"));
                    } else {
                        callback.onResponse(RxCallbackCall.this, response);
                    }
                }

                @Override
                public void onCompleted() {
                }
            });
        }

        @Override
        public Response<T> execute() throws IOException {
            return delegate.execute();
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }

        @Override
        public Call<T> clone() {
            // The copy keeps the threading choice and wraps a fresh clone of the delegate.
            return new RxCallbackCall<>(delegate.clone(), mSyncOnMainThread);
        }
    }
}
