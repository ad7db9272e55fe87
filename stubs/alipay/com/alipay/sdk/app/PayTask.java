/* Stand-in for the Alipay SDK's PayTask: the members this app calls; there is no payment service
   here, so every payment comes back cancelled (status 6001) and nothing is paid. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocks no longer than it takes to answer; the result uses the SDK's key={value} format. */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={no payment service};result={}";
    }
}
