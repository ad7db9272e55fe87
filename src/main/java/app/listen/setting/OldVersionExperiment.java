/*
 * isOld compares the cached plan for one key with "old". resetOld reloads that key through
 * loadPlan, which takes no third argument.
 */
package app.listen.setting;

import android.content.Context;
import android.text.TextUtils;

import app.abtest.AbTestUtils;

public class OldVersionExperiment {
    public static void resetOld(Context context) {
        AbTestUtils.loadPlan(context, "vxqvz");
    }

    public static boolean isOld(Context context) {
        String plan = AbTestUtils.getCachedPlan(context, "vxqvz", "old");
        return TextUtils.equals(plan, "old");
    }
}
