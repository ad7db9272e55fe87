package com.solvilix.tools.logger.http.exception;

/**
 * desc: Http异常
 */

public class HttpRespException extends RespException{

    /**
     * The HTTP status from the response, kept apart from the message.
     */
    private int httpCode;

    public HttpRespException(int httpCode, String msg) {
        super(msg);
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
