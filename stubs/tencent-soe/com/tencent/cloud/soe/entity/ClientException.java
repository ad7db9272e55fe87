/* Stand-in for the Tencent Cloud oral evaluation (SOE) SDK's ClientException: a failure on the
   client side of an evaluation, made from its kind. */
package com.tencent.cloud.soe.entity;

public class ClientException extends Exception {

    public ClientException(ClientExceptionType type) {
        super(type.name());
    }

    public ClientException(ClientExceptionType type, String message) {
        super(message);
    }
}
