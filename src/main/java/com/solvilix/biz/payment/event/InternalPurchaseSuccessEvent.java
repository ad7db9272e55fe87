package com.solvilix.biz.payment.event;

/**
 * Posted inside the payment module when a payment succeeded.
 */
public class InternalPurchaseSuccessEvent {

    public final String paymentUuid;

    public final String redirectTo;

    public InternalPurchaseSuccessEvent(String paymentUuid, String redirectTo) {
        this.paymentUuid = paymentUuid;
        this.redirectTo = redirectTo;
    }
}
