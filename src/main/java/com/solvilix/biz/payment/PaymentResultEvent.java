package com.solvilix.biz.payment;

/**
 * A payment ended; linkTo is the page to show next, if any.
 */
public class PaymentResultEvent {

    private String linkTo;

    public String getLinkTo() {
        return linkTo;
    }
}
