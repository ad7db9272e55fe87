package com.solvilix.lib.runtime.ui;

import android.content.Context;
import android.content.Intent;

/**
 * A screen that can start other screens and close itself.
 */
public interface Renderable {

    Context getContext();

    void startActivity(Intent intent);

    void close();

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
}
