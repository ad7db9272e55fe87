package com.solvilix.biz.payment.event;

/**
 * Posted inside the payment module when a payment through one channel failed.
 */
public class InternalPurchaseFailedEvent {

    public final String paymentUuid;

    public final int channel;

    public final int code;

    public final String message;

    public InternalPurchaseFailedEvent(String paymentUuid, int channel, int code, String message) {
        this.paymentUuid = paymentUuid;
        this.channel = channel;
        this.code = code;
        this.message = message;
    }
}
