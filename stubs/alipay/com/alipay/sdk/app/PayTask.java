/* Stand-in for the Alipay SDK's PayTask: the members this app calls; there is no payment service
   here, so every payment comes back cancelled (status 6001) and nothing is paid. Only a test may
   make it answer another status (answerWith). */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String answer = "6001";

    /** For tests: the status the next payments answer with (9000 paid, 6001 cancelled, ...). */
    public static void answerWith(String resultStatus) {
        answer = resultStatus;
    }

    public PayTask(Activity activity) {
    }

    /** Blocks no longer than it takes to answer; the result uses the SDK's key={value} format. */
    public String pay(String orderInfo) {
        return "resultStatus={" + answer + "};memo={no payment service};result={}";
    }
}
