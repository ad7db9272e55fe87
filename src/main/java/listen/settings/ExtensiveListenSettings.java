/*
 * Keeps listening settings and one-time flags in a private SharedPreferences file. The daily
 * "done" flag is valid only while its stored date string matches today's date string, so it reads
 * false again on a new day without anything being cleared. The daily flag and the two guide flags
 * are keyed by the user id. The market comment, notification and home tab flags are shared by
 * everyone who uses this file. Every write uses apply, so it is committed asynchronously.
 */
package listen.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solvilix.biz.common.AccountHelper;

import com.solvilix.biz.model.User;

import java.util.Calendar;

public class ExtensiveListenSettings {
    private final String dateKey;
    private final String valueKey;
    private final SharedPreferences prefs;

    public ExtensiveListenSettings(Context context) {
        prefs = context.getSharedPreferences("extensive_listen_settings", Context.MODE_PRIVATE);
        // user.userId is read directly, so a null user throws here.
        User user = AccountHelper.getUser(context);
        dateKey = "date_" + user.userId;
        valueKey = "value_" + user.userId;
    }

    private String getToday() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at zero, hence the +1. No field is zero-padded, so only strings
        // written by this same method will match.
        return String.format("%s-%s-%s",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE));
    }

    public boolean isTodayDone() {
        String today = getToday();
        String date = prefs.getString(dateKey, null);
        // A date stored on any earlier day makes the flag read false.
        if (!TextUtils.equals(date, today)) {
            return false;
        }
        return prefs.getBoolean(valueKey, false);
    }

    public boolean isMarketCommentShown() {
        return prefs.getBoolean("market_comment", false);
    }

    public boolean isHomeTabShown(String key) {
        // The key holds only the caller's string, not the user id, so the flag is shared by all
        // users.
        key = "key_home_tab_" + key;
        return prefs.getBoolean(key, false);
    }

    public boolean isNotificationEnabled() {
        return prefs.getBoolean("notification", false);
    }

    public boolean isNewFunctionGuideShown() {
        // valueKey already contains the user id, so this guide flag is kept per user.
        String key = "key_new_function_guide_version_1_" + valueKey;
        return prefs.getBoolean(key, false);
    }

    public boolean isSynonymGuideShown() {
        String key = "key_synonym_guide_version_1_" + valueKey;
        return prefs.getBoolean(key, false);
    }

    public void markTodayDone() {
        String today = getToday();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(dateKey, today);
        // The date and the flag go into one editor, so they are written together.
        editor.putBoolean(valueKey, true);
        editor.apply();
    }

    public void enableNotification() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("notification", true);
        editor.apply();
    }

    public void markMarketComment() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("market_comment", true);
        editor.apply();
    }

    public void markNewFunctionGuideShown() {
        String key = "key_new_function_guide_version_1_" + valueKey;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, true);
        editor.apply();
    }

    public void markSynonymGuideShown() {
        String key = "key_synonym_guide_version_1_" + valueKey;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, true);
        editor.apply();
    }

    public void markHomeTabShown(String key) {
        key = "key_home_tab_" + key;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, true);
        editor.apply();
    }
}
