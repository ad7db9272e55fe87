package com.solvilix.biz.payment.sdk.event;

/**
 * Handed to the page that asked for the payment (frontend callback): the payment is being confirmed.
 */
public class PurchaseConfirmingEvent {

    public final String paymentUuid;

    public final int channel;

    public PurchaseConfirmingEvent(String paymentUuid, int channel) {
        this.paymentUuid = paymentUuid;
        this.channel = channel;
    }
}
