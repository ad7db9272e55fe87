/* Stand-in for the Tencent Bugly upgrade SDK's Beta: the member this app calls; no patch is
   applied, the request is only logged. */
package com.tencent.bugly.beta;

import android.content.Context;
import android.util.Log;

public class Beta {

    public static void applyTinkerPatch(Context context, String patchFile) {
        Log.i("Beta", "no hot-fix here, patch not applied: " + patchFile);
    }
}
