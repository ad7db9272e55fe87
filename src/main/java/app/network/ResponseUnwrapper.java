/*
 * Turns an SBResponse envelope into a plain Observable of its payload for subclasses. A nonzero
 * status code becomes an SBRespException carrying the message and any errors. A zero status with
 * data emits that data and completes, and a zero status without data fails with
 * UnknownRespException.
 */
package app.network;

import com.solvilix.base.http.SBResponse;
import com.solvilix.base.http.exception.SBRespException;
import com.solvilix.base.http.exception.UnknownRespException;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;

/**
 * SBResponse解套辅助类
 */

public class ResponseUnwrapper {

    protected <T> Observable<T> unwrapResponse(final SBResponse<T> response) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> emitter) {
                // Status 0 is the only success value; any other value, negative ones included,
                // takes the error path even when data is present.
                if (response.getStatusCode() != 0) {
                    // String.valueOf turns a null message into the text "null", and the errors'
                    // toString() is appended directly with no separator.
                    String errorMsgs = String.valueOf(response.getMsg());
                    if (response.getErrors() != null) {
                        errorMsgs = errorMsgs + response.getErrors().toString();
                    }
                    emitter.onError(new SBRespException(errorMsgs, response.getStatusCode()));
                } else if (response.getData() != null) {
                    emitter.onNext(response.getData());
                    emitter.onCompleted();
                } else {
                    emitter.onError(new UnknownRespException("resp data is null"));
                }
            }
        });
    }

    /**
     * Runs unwrapResponse on each envelope from the source through flatMap, so each response
     * yields at most one payload, and errors from the source pass straight through.
     */
    protected <T> Observable<T> unwrapResponseObservable(Observable<SBResponse<T>> observable) {
        return observable
                .flatMap(new Func1<SBResponse<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(SBResponse<T> response) {
                        return unwrapResponse(response);
                    }
                });
    }
}
