package abtest;

import android.text.TextUtils;

public class HmsypExperiment {
    /**
     * Stays null, so isNew is false, until a plan is fetched.
     */
    private static String planName;

    public static boolean isNew() {
        // The comparison is case-sensitive: only "New" matches.
        return TextUtils.equals(planName, "New");
    }
}
