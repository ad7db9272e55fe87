package com.solvilix.biz.payment;

import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.payment.sdk.PaymentSdk;
import com.solvilix.biz.payment.sdk.PaymentSdkImpl;

import paymentsdk.PaymentChannelHelper;

/**
 * Registers the payment module for one app: its name is what payment requests carry.
 */
public class PaymentModule {

    private final String appName;

    public PaymentModule(String appName) {
        this.appName = appName;
    }

    public void register(ServiceRegistry registry) {
        PaymentChannelHelper.init(appName);
        registry.register(PaymentSdk.class, new PaymentSdkImpl());
    }
}
