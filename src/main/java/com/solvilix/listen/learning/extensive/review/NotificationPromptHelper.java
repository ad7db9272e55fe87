/*
 * Keeps one private boolean preference that records whether the notification prompt has been
 * shown. It reads false until markPromptShown stores true.
 */
package com.solvilix.listen.learning.extensive.review;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 通知权限提示: 记住提示已经弹过, 之后不再弹出
 */
public class NotificationPromptHelper {

    private static final String PREFS_NAME = "extensive_notification_prompt";
    private static final String KEY_SHOWN = "prompt_shown";

    private final SharedPreferences prefs;

    public NotificationPromptHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isPromptDismissed() {
        return prefs.getBoolean(KEY_SHOWN, false);
    }

    public void markPromptShown() {
        // apply() writes in the background, but the in-memory value is already true, so a
        // following read returns true.
        prefs.edit().putBoolean(KEY_SHOWN, true).apply();
    }
}
