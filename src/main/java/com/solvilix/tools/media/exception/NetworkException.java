/*
 * Checked exception that only wraps the underlying connection failure as its cause.
 */
package com.solvilix.tools.media.exception;

/**
 * 媒体资源加载时网络连接失败
 */
public class NetworkException extends Exception {

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
