/*
 * Reads the cached plan for one experiment key and tells whether it equals "alarm". resetAlarm
 * reloads that same key, passing "alarm" as the third argument.
 */
package abtest;

import android.content.Context;
import android.text.TextUtils;

import app.abtest.AbTestUtils;

public class AlarmExperiment {
    public static boolean isAlarm(Context context) {
        String plan = AbTestUtils.getCachedPlan(context, "fwxwz", "alarm");
        return TextUtils.equals(plan, "alarm");
    }

    public static void resetAlarm(Context context) {
        AbTestUtils.loadPlanWithFallback(context, "fwxwz", "alarm");
    }
}
