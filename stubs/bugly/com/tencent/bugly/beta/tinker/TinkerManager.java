/* Stand-in for the Tencent Bugly upgrade SDK's TinkerManager: the member this app calls; no
   ApplicationLike is ever installed through Bugly here, so there is no application to hand out. */
package com.tencent.bugly.beta.tinker;

import android.app.Application;

public class TinkerManager {

    public static Application getApplication() {
        return null;
    }
}
