package com.solvilix.biz.payment.sdk.event;

/**
 * Handed to the page that asked for the payment (frontend callback): the payment failed.
 */
public class PurchaseFailEvent {

    public final String paymentUuid;

    public final int channel;

    public final int code;

    public final String message;

    public PurchaseFailEvent(String paymentUuid, int channel, int code, String message) {
        this.paymentUuid = paymentUuid;
        this.channel = channel;
        this.code = code;
        this.message = message;
    }
}
