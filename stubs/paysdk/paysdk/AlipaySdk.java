/* Stand-in for the payment SDK module's Alipay entry: hands the order to the Alipay SDK (its
   stand-in in stubs/alipay answers cancelled). */
package paysdk;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

public class AlipaySdk {

    public String pay(Activity activity, String orderInfo, boolean showLoading) {
        return new PayTask(activity).pay(orderInfo);
    }
}
