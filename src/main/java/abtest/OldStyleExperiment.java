/*
 * Reads the cached plan for one experiment key and tells whether it equals "old". resetOld reloads
 * the same key, passing "old" as the third argument.
 */
package abtest;

import android.content.Context;
import android.text.TextUtils;

import app.abtest.AbTestUtils;

public class OldStyleExperiment {
    public static boolean isOld(Context context) {
        String plan = AbTestUtils.getCachedPlan(context, "jpsxx", "old");
        return TextUtils.equals(plan, "old");
    }

    public static void resetOld(Context context) {
        AbTestUtils.loadPlanWithFallback(context, "jpsxx", "old");
    }
}
