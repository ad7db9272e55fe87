/* Stand-in for the UMS pay SDK, which opens the Alipay mini program: there is none here, so the
   payment comes back cancelled at once, as the result event the mini program's return carries.
   Only a test may make it answer another code (answerWith). */
package paysdk;

import android.app.Activity;
import android.util.Log;

import de.greenrobot.event.EventBus;

import umspay.UmsPayResultEvent;

public class UmsPaySdk {

    private static String answer = UmsPayResultEvent.CODE_CANCELLED;

    /** For tests: the code the next payments answer with (UmsPayResultEvent.CODE_*). */
    public static void answerWith(String errCode) {
        answer = errCode;
    }

    public void pay(Activity activity, String payInfo) {
        Log.i("UmsPaySdk", "no Alipay mini program here; answering " + answer);
        EventBus.getDefault().post(new UmsPayResultEvent(answer, "no mini program"));
    }
}
