/*
 * Models a deferred task that signals only completion or an error, started by passing an observer
 * to c. A b_2 wraps a d_2 callback, and c hands the observer to it; the callback calls onSubscribe
 * and then a terminal method. Failures other than NullPointerException in a and c go to the shared
 * plugin error handler and are rethrown wrapped in a NullPointerException. d builds a new b_2 that
 * runs the subscription on a scheduler worker.
 */
package rx;

import rx.annotations.Experimental;

import rx.functions.Action0;
import rx.functions.Action1;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

@Experimental
public class b_2 {

    /**
     * Never terminates: the observer gets an already-unsubscribed subscription and no further
     * call.
     */
    static final b_2 c = a(new d_2() {
        @Override
        public void call(e_2 t) {
            t.onSubscribe(rx.subscriptions.Subscriptions.unsubscribed());
        }

    });
    
    /**
     * Completes at once after handing over an already-unsubscribed subscription.
     */
    static final b_2 b  = a(new d_2() {
        @Override
        public void call(e_2 t) {
            t.onSubscribe(rx.subscriptions.Subscriptions.unsubscribed());
            t.onCompleted();
        }

    });

    static final RxJavaErrorHandler d = RxJavaPlugins.getInstance().getErrorHandler();

    private final d_2 a;

    protected b_2(d_2 onSubscribe) {
        this.a = onSubscribe;
    }

    public static b_2 a(d_2 onSubscribe) {
    	b(onSubscribe);
        try {
            return new b_2(onSubscribe);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
        	d.handleError(e);
            throw e(e);
        }
    }
    
    /**
     * Acts as a null check: getClass throws NullPointerException on null, and otherwise obj is
     * returned unchanged.
     */
    static <T> T b(T obj) {
    	obj.getClass();
    	return obj;
    }
    
    static NullPointerException e(Throwable cause) {
    	NullPointerException result = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
        result.initCause(cause);
        return result;
    }

    public final void c(e_2 observer) {
    	b(observer);
        try {
            a.call(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
        	d.handleError(e);
            throw e(e);
        }
    }

    public final b_2 d(Scheduler scheduler) {
    	b(scheduler);
        // Each subscription creates its own worker and runs c on it. The finally block
        // unsubscribes the worker even when c throws.
        return a(new d_2() {
            @Override
            public void call(e_2 t) {
            	Scheduler.Worker w = scheduler.createWorker();
                w.schedule(new Action0() {
                    @Override
                    public void call() {
                        try {
                            b_2.this.c(t);
                        } finally {
                            w.unsubscribe();
                        }
                    }
                });
            }

        });
    }

    /**
     * Receives the subscription and the terminal events.
     */
    public interface e_2 {

        /**
         * Called with the subscription.
         * @param d the subscription, allowing cancellation.
         */
        void onSubscribe(Subscription d);

        /**
         * Called to indicate successful completion.
         */
        void onCompleted();

        /**
         * Called to indicate an error result.
         * @param e the error
         */
        void onError(Throwable e);
    }

    public interface d_2 extends Action1<e_2> {

    }

}
