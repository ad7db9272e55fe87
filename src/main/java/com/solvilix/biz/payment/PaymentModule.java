package com.solvilix.biz.payment;

import com.solvilix.bay.lib.core.ServiceRegistry;

/**
 * Registers the payment module's services for one app. Their implementations are not in this
 * build yet.
 */
public class PaymentModule {

    private final String appName;

    public PaymentModule(String appName) {
        this.appName = appName;
    }

    public void register(ServiceRegistry registry) {
    }
}
