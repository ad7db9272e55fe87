package com.solvilix.base.http.exception;

import com.google.gson.JsonElement;

/**
 * desc: 业务异常（status_code 非 0）
 */

public class SBRespException extends RespException {

    /**
     * The status_code carried in the response body, not the HTTP status.
     */
    private int statusCode;

    private JsonElement errorData;

    public SBRespException(String msg, int statusCode) {
        super(msg);
        this.statusCode = statusCode;
    }

    public SBRespException(String msg, int statusCode, JsonElement errorData) {
        this(msg, statusCode);
        this.errorData = errorData;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public JsonElement getErrorData() {
        return errorData;
    }
}
