package cache;

import android.content.Context;

/**
 * Small values the app keeps between starts, in one preferences file.
 */
public class CacheHelper {

    private static final String PREF_NAME = "cache";

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
