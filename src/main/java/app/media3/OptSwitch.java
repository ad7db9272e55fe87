/*
 * Keeps per-user switches for cellular assist and the network tip. Two booleans are held in static
 * fields and persisted through CacheHelper, while the last tip time is read straight from storage.
 * Every key has the current user id appended, so accounts do not share settings. The static fields
 * read false until loadState fills them.
 */
package app.media3;

import android.content.Context;

import com.solvilix.biz.common.AccountHelper;
import app.media.MediaTracker;
import cache.CacheHelper;

public class OptSwitch {

    private static final String KEY_CELLULAR_ASSIST_ENABLED = "key_cellular_assist_enabled";
    private static boolean cellularAssistEnabled = false;

    private static final String KEY_NO_MORE_REMIND = "key_network_tip_no_more_remind";
    private static boolean  noMoreRemind = false;

    private static final String KEY_LAST_TIP_SHOWN_TIMESTAMP = "key_last_tip_shown_timestamp";

    public static boolean isCellularAssistEnabled() {
        return cellularAssistEnabled;
    }

    public static boolean isNoMoreRemind() {
        return noMoreRemind;
    }

    /**
     * The getters return the values loaded here for the account active at load time. They stay
     * unchanged until another loadState or setter call, even if the account changes.
     */
    public static void loadState(Context context) {
        String sep = AccountHelper.getUserId(context);
        cellularAssistEnabled =
                CacheHelper.getBoolean(context, KEY_CELLULAR_ASSIST_ENABLED + sep, false);
        noMoreRemind =
                CacheHelper.getBoolean(context, KEY_NO_MORE_REMIND + sep, false);
    }

    /**
     * Returns 0 when no time has been stored, so the first cooldown check passes.
     */
    public static long getLastTipShownTime(Context context) {
        String sep = AccountHelper.getUserId(context);
        return CacheHelper.getLong(context,
                KEY_LAST_TIP_SHOWN_TIMESTAMP + sep, 0);
    }

    /**
     * Updates memory first and then storage, and reports the toggle to MediaTracker.
     * setNoMoreRemind does not report anything.
     */
    public static void setCellularAssistEnabled(Context context, boolean enabled) {
        cellularAssistEnabled = enabled;

        String sep = AccountHelper.getUserId(context);
        CacheHelper.putBoolean(context, KEY_CELLULAR_ASSIST_ENABLED + sep, enabled);

        MediaTracker.trackOptToggle(enabled);
    }

    public static void setLastTipShownTime(Context context, long time) {
        String sep = AccountHelper.getUserId(context);
        CacheHelper.putLong(context,
                KEY_LAST_TIP_SHOWN_TIMESTAMP + sep, time);
    }

    public static void setNoMoreRemind(Context context, boolean remind) {
        noMoreRemind = remind;
        String sep = AccountHelper.getUserId(context);
        CacheHelper.putBoolean(context, KEY_NO_MORE_REMIND + sep, remind);
    }
}
