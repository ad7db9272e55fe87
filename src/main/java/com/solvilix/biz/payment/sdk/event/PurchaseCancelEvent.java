package com.solvilix.biz.payment.sdk.event;

/**
 * Handed to the page that asked for the payment (frontend callback): the payment is cancelled.
 */
public class PurchaseCancelEvent {

    public final String paymentUuid;

    public final int channel;

    public PurchaseCancelEvent(String paymentUuid, int channel) {
        this.paymentUuid = paymentUuid;
        this.channel = channel;
    }
}
