package com.solvilix.biz.payment.coins.home;

import java.util.HashSet;
import java.util.Set;

/**
 * Hands the statistic code of each item the coins home shows to its listener, once per code while
 * the screen lives; release drops the listener.
 */
class Dispatcher {

    private final Set<String> dispatched = new HashSet<>();
    private DispatcherListener listener;

    void setListener(DispatcherListener listener) {
        this.listener = listener;
    }

    void dispatch(String statCode) {
        if (listener == null || statCode == null || !dispatched.add(statCode)) {
            return;
        }
        listener.onDispatch(statCode);
    }

    void release() {
        listener = null;
        dispatched.clear();
    }

    interface DispatcherListener {
        void onDispatch(String statCode);
    }
}
