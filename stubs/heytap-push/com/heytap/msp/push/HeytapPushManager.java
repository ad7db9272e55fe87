/* Stand-in for the OPPO (Heytap) push SDK's HeytapPushManager: the member this app calls; there is
   no OPPO push service here, so push is not supported. */
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {

    public static boolean isSupportPush(Context context) {
        return false;
    }
}
