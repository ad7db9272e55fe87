/*
 * Reads A/B plan values cached by AbTestUtils to decide two flags: whether the optimisation is on
 * for this app, and whether media events are tracked. The experiment key for the optimisation
 * comes from the package name.
 */
package app.media;

import android.content.Context;

import androidx.annotation.Nullable;

import app.abtest.AbTestUtils;

public class OptConfig {

    @Nullable
    private static String getAppCode(Context context) {
        final String packageName = context.getPackageName();

        if ("com.solvilix.sentence".equals(packageName)) {
            return "btmjza";
        } else if ("com.solvilix.news".equals(packageName)) {
            return "coltp";
        } else if ("com.solvilix.listen".equals(packageName)) {
            return "bagylc";
        } else if ("com.solvilix.kaoyan".equals(packageName)) {
            return "yzaei";
        } else if ("com.solvilix.school".equals(packageName)) {
            return "blbvjz";
        } else if ("com.codetime".equals(packageName)) {
            return "bbnjp";
        } else {
            return null;
        }
    }

    public static boolean isOptEnabled(Context context) {
        String appCode = getAppCode(context);
        // Packages with no mapped code are never in the optimisation group.
        if (appCode == null) return false;

        // The default "old" is used when nothing is cached, and only an exact "new" turns the
        // optimisation on.
        String ab = AbTestUtils.getCachedPlan(context, appCode, "old");
        return ab.equals("new");
    }

    /**
     * 是否进行埋点监测
     */
    public static boolean isTrackEnabled(Context context) {

        // The experiment key here is fixed for every app, and with the "not_track" default
        // tracking stays off until the cached plan reads "track".
        String ab = AbTestUtils.getCachedPlan(context, "noeze", "not_track");

        return ab.equals("track");
    }
}
