/*
 * RespException subtype that only passes its message to the parent.
 */
package com.solvilix.base.http.exception;

/**
 * desc: 响应的 Content-Type 与期望不符
 */

public class ContentTypeIllegalException extends RespException {

    public ContentTypeIllegalException(String msg) {
        super(msg);
    }
}
