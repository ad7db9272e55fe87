/* Stand-in for the Jiguang JCore SDK's JCoreInterface: the members this app calls; no-ops, as there
   is no push service. */
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {

    public static void setWakeEnable(Context context, boolean enable) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
