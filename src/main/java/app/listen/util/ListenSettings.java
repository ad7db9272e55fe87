/*
 * Per-user listening settings stored through ListenPrefs; each key puts the AccountHelper user id
 * in front of a fixed suffix, so each account keeps its own values. An unset level reads as 60,
 * and an unset first-time flag reads as true.
 */
package app.listen.util;

import android.content.Context;

import com.solvilix.biz.common.AccountHelper;
public class ListenSettings {

    public static int getListenLevel(Context context) {
        return ListenPrefs.getInt(context, AccountHelper.getUserId(context) + "listen_setting_level", 60);
    }

    public static boolean isFirstTime(Context context) {
        return ListenPrefs.getBoolean(context, AccountHelper.getUserId(context) + "listen_setting_first_time", true);
    }

    public static boolean isDefaultLevel(Context context) {
        // True only when a 0 level has been stored; an unset level reads as 60, so it gives false.
        return getListenLevel(context) == 0;
    }

    public static void setFirstTime(Context context, boolean isFirst) {
        ListenPrefs.putBoolean(context, AccountHelper.getUserId(context) + "listen_setting_first_time", isFirst);
    }

    public static void setListenLevel(Context context, int level) {
        ListenPrefs.putInt(context, AccountHelper.getUserId(context) + "listen_setting_level", level);
    }
}
