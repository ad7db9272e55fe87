/*
 * Thin static wrappers that store and read int, boolean and string values in SharedPreferences.
 * Each call looks up the preferences by name again. Writes use commit, which writes synchronously
 * on the calling thread, and the put methods return true whenever a context is given, whatever
 * commit itself reports.
 */
package app.listen.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置sp
 * 通过轻量存储功能实现
 */
public class ListenPrefs {

    /**
     * Every method here uses the private "solvilix_listen" file. A null context writes nothing and
     * returns false, and reads return the default.
     */
    public static boolean putInt(Context context, String key, int value) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("solvilix_listen",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        // commit blocks until the value is written; its boolean result is not used.
        editor.commit();
        return true;
    }

    public static int getInt(Context context, String key, int defValue) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences sp = context.getSharedPreferences("solvilix_listen",
                Context.MODE_PRIVATE);
        // SharedPreferences throws ClassCastException if the key holds a value of a different
        // type, and the same applies to getBoolean and getString.
        return sp.getInt(key, defValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("solvilix_listen",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
        // Returns true once commit has been called, even if the write failed.
        return true;
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences sp = context.getSharedPreferences("solvilix_listen",
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public static boolean putString(Context context, String key, String value) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("solvilix_listen",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
        // As with the other put methods, passing a null value to putString removes the key in
        // SharedPreferences.
        return true;
    }

    public static String getString(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences sp = context.getSharedPreferences("solvilix_listen",
                Context.MODE_PRIVATE);
        // Returns defValue when the key is absent; a stored null is also read back as defValue.
        return sp.getString(key, defValue);
    }
}
