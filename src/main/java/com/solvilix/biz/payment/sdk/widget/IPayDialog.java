package com.solvilix.biz.payment.sdk.widget;

/**
 * A payment dialog for a product, as the payment navigator creates it; its listener hears the
 * outcome.
 */
public interface IPayDialog {

    interface Listener {
    }
}
