package com.solvilix.lib.runtime.ui;

import android.content.Context;
import android.content.Intent;

import rx.Subscription;

/**
 * A screen that can start other screens and close itself.
 */
public interface Renderable {

    Context getContext();

    void startActivity(Intent intent);

    void close();

    /**
     * 页面到 state 时释放 holder 持有的订阅; 没有生命周期的 Renderable 不释放
     */
    default void bindUntil(State state, SubscriptionHolder holder) {
    }

    /**
     * 页面的生命周期状态, 按 id 登记监听
     */
    enum State {
        DESTROY(1);

        private final int id;

        State(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * 页面到某个状态时回调
     */
    interface StateListener {
        void onStateChanged(State state);
    }

    /**
     * 持有一个订阅, 页面到登记的状态时取消它
     */
    class SubscriptionHolder {

        private final Subscription subscription;

        public SubscriptionHolder(Subscription subscription) {
            this.subscription = subscription;
        }

        public void release() {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }
}
