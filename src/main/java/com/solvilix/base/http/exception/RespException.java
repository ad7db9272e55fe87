/*
 * An exception for a failed response, carrying only the given message.
 */
package com.solvilix.base.http.exception;

/**
 * desc: Response异常
 */

public class RespException extends Exception {

    private String msg;

    public RespException(String msg) {
        this.msg = msg;
    }

    /**
     * Needed because the constructor never passes msg to Exception, whose own message stays null.
     */
    @Override
    public String getMessage() {
        return msg;
    }
}
