package com.solvilix.biz.web;

/**
 * Thrown when a web view handler can't be created.
 */
public class WebViewHandlerException extends RuntimeException {

    public WebViewHandlerException(String message, Throwable cause) {
        super(message, cause);
    }
}
