package com.solvilix.biz.payment.event;

/**
 * Posted inside the payment module when a payment through one channel is being confirmed.
 */
public class InternalPurchaseConfirmingEvent {

    public final String paymentUuid;

    public final int channel;

    public InternalPurchaseConfirmingEvent(String paymentUuid, int channel) {
        this.paymentUuid = paymentUuid;
        this.channel = channel;
    }
}
