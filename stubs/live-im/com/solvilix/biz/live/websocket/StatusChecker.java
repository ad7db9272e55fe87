/*
 * Stand-in for the live chat room's connection watcher (see SocketConnector): release() closes
 * the connection it watches.
 */
package com.solvilix.biz.live.websocket;

import android.content.Context;

public class StatusChecker {

    private SocketConnector connector;

    public StatusChecker(Context context) {
    }

    void watch(SocketConnector connector) {
        this.connector = connector;
    }

    public void release() {
        if (connector != null) {
            connector.close();
        }
    }
}
