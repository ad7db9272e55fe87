/*
 * Signals a failed HTTP response, keeping the status code apart from the message so callers can
 * branch on it; an HttpErrorV3 body can be attached later.
 */
package com.solvilix.base.http.exception;

import com.solvilix.base.http.HttpErrorV3;

/**
 * desc: Http异常
 */

public class HttpRespException extends RespException{

    private int httpCode;

    private HttpErrorV3 errorV3;

    public HttpRespException(int httpCode, String msg) {
        super(msg);
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setErrorV3(HttpErrorV3 errorV3) {
        this.errorV3 = errorV3;
    }
}
