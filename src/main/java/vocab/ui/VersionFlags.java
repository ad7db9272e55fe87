/*
 * markNewVersion loads the A/B plan for one fixed key; isNewVersion reads the cached plan,
 * defaulting to "old", and is true only when it equals "new".
 */
package vocab.ui;

import android.content.Context;
import android.text.TextUtils;

import app.abtest.AbTestUtils;

public class VersionFlags {
    public static void markNewVersion(Context context) {
        AbTestUtils.loadPlan(context, "raeaa");
    }

    public static boolean isNewVersion(Context context) {
        return TextUtils.equals(AbTestUtils.getCachedPlan(context, "raeaa", "old"), "new");
    }
}
