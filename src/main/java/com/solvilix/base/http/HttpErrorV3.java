package com.solvilix.base.http;

/**
 * The JSON body of an HTTP error response, e.g. {"msg": "..."}.
 */
public class HttpErrorV3 extends Model {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
