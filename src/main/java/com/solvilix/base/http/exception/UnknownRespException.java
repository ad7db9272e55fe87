/*
 * Covers response failures of no known kind; the two-argument form keeps the underlying cause
 * through initCause.
 */
package com.solvilix.base.http.exception;

/**
 * desc: 未知异常
 */

public class UnknownRespException extends RespException {
    public UnknownRespException(String msg) {
        super(msg);
    }

    public UnknownRespException(String msg, Throwable cause) {
        super(msg);
        initCause(cause);
    }
}
