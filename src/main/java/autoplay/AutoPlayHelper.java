/*
 * Reads the auto-next flag from ListenPrefs; if nothing was stored, it counts as on.
 */
package autoplay;

import android.content.Context;

import app.listen.util.ListenPrefs;

/**
 * 泛听播放完一课后是否自动接着播下一课, 存在 ListenPrefs 里, 默认开启
 */
public class AutoPlayHelper {

    private static final String KEY_AUTO_NEXT = "key_extensive_auto_next";

    public static boolean isAutoNextEnabled(Context context) {
        return ListenPrefs.getBoolean(context, KEY_AUTO_NEXT, true);
    }
}
