/*
 * Marks a response failure caused by the network, carrying only a message.
 */
package com.solvilix.base.http.exception;

/**
 * desc: 网络异常
 */

public class NetworkRespException extends RespException{
    public NetworkRespException(String msg) {
        super(msg);
    }
}
