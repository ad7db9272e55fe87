/*
 * Checked exception that carries an HTTP status code next to its message, read back through
 * getCode.
 */
package com.solvilix.tools.media.exception;

/**
 * 媒体资源请求返回了错误的 HTTP 状态码
 */
public class HttpException extends Exception {

    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
