/*
 * Saves or clears one key and value pair in the "solvilix_magic_number" preferences under two
 * fixed entry names, so each save replaces the previous pair and clearing removes both entries
 * together in one edit.
 */
package com.solvilix.biz.account.user;

import android.content.Context;

import kb.Prefs;

public class MagicNumberStore {

    public static void saveMagicNumber(Context context, String key, String value){
         new Prefs.Builder(context)
                .name("solvilix_magic_number")
                .build()
                .edit()
                .putString("auto_magic_key", key)
                .putString("auto_magic_value", value)
                .apply();
    }

    public static void clearMagicNumber(Context context){
        new Prefs.Builder(context)
                .name("solvilix_magic_number")
                .build()
                .edit()
                .remove("auto_magic_key")
                .remove("auto_magic_value")
                .apply();
    }
}
