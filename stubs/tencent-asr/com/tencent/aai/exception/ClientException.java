/* Stand-in for the Tencent Cloud speech recognition (AAI) SDK's ClientException: a failure on the
   client side of a recognition. */
package com.tencent.aai.exception;

public class ClientException extends Exception {

    public ClientException(String message) {
        super(message);
    }
}
