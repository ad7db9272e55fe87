package com.solvilix.biz.payment.event;

/**
 * Posted inside the payment module when a payment through one channel is cancelled.
 */
public class InternalPurchaseCancelEvent {

    public final String paymentUuid;

    public final int channel;

    public InternalPurchaseCancelEvent(String paymentUuid, int channel) {
        this.paymentUuid = paymentUuid;
        this.channel = channel;
    }
}
