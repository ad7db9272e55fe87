/*
 * Reads the cached plan for one experiment key and tells whether it equals "no". resetNo reloads
 * the same key, passing "no" as the third argument.
 */
package abtest;

import android.content.Context;
import android.text.TextUtils;

import app.abtest.AbTestUtils;

public class NoPromptExperiment {
    public static boolean isNo(Context context) {
        String plan = AbTestUtils.getCachedPlan(context, "gfcxi", "no");
        return TextUtils.equals(plan, "no");
    }

    public static void resetNo(Context context) {
        AbTestUtils.loadPlanWithFallback(context, "gfcxi", "no");
    }
}
