/* Stand-in for the Aliyun OSS SDK's ClientException: a failure on the client side of an upload. */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
