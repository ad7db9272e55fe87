package com.solvilix.base.http;

import com.google.gson.JsonElement;

/**
 * The envelope of the v1/v2 REST responses: {"status_code": 0, "msg": "...", "data": ..., "errors":
 * ...}; a status_code other than 0 is a business error.
 */
public class SBResponse<T> {

    private int statusCode;
    private String msg;
    private T data;
    private JsonElement errors;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public JsonElement getErrors() {
        return errors;
    }
}
