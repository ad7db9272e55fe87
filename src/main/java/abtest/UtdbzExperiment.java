package abtest;

import android.text.TextUtils;

/**
 * The "utdbz" plan: whether the lesson page's speaking tab is the newer one
 * (ExtensiveSpeakFragmentV3).
 */
public class UtdbzExperiment {
    /**
     * Stays null, so isNew is false, until a plan is fetched.
     */
    private static String planName;

    public static boolean isNew() {
        // The comparison is case-sensitive: only "New" matches.
        return TextUtils.equals(planName, "New");
    }
}
