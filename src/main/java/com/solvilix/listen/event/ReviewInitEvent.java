/*
 * Event carrying whether review initialization succeeded, plus a message; both are fixed by the
 * constructor and only read afterwards.
 */
package com.solvilix.listen.event;

import eventbus.BaseEvent;

public class ReviewInitEvent extends BaseEvent {
    private boolean result;
    private String msg;

    public ReviewInitEvent(boolean result, String msg) {
        this.result = result;
        this.msg = msg;
    }

    public boolean isInitSuccess() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
