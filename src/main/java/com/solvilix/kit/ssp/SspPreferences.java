/*
 * A SharedPreferences that forwards every call to one named file opened when it is built, so it
 * can stand wherever that interface is expected. The wrapper keeps only the opened preferences,
 * not the context it was given. Each read, edit() and listener registration goes to that one file,
 * so changes committed through an editor from here reach listeners registered here.
 */
package com.solvilix.kit.ssp;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences of one named file, opened from the application context.
 */
public class SspPreferences implements SharedPreferences {

    private final SharedPreferences prefs;

    public SspPreferences(Context context, String name, int mode) {
        // The mode is passed through unchanged; the application context means the same name always
        // opens the same file.
        this.prefs = context.getApplicationContext().getSharedPreferences(name, mode);
    }

    @Override
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return prefs.getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return prefs.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public Editor edit() {
        // The wrapped file's own editor, so commits land in that file.
        return prefs.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
