/*
 * Reads and writes the per-user BdcSetting, kept as JSON in CacheHelper under the user key
 * followed by "user_setting". For the com.solvilix.sentence package, the Chinese definition flag
 * and the play mode are taken instead from a per-user SharedPreferences file named "words-" plus
 * the user key. Both reading and saving pass through normalizeAutoPlayMode, which turns the "关闭发音"
 * mode into "美音". getAudioType maps the resulting mode string to an AudioType.
 */
package com.solvilix.biz.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.model.BdcSetting;

import com.solvilix.biz.common.AccountHelper;

import cache.CacheHelper;

public class BdcSettingUtils {
    public static BdcSetting getBdcSetting(Context context) {
        BdcSetting bdcSetting = loadBdcSetting(context);
        // No cached JSON yields a default BdcSetting, so callers never receive null from here.
        if (bdcSetting == null) {
            bdcSetting = new BdcSetting();
        }

        // For the com.solvilix.sentence package, these two fields are read from SharedPreferences
        // instead of the cached JSON.
        if(context.getPackageName().equals("com.solvilix.sentence")){
            bdcSetting.cnDefinitionStatus = BdcSettingUtils.loadCnDefinitionStatus(context);
            bdcSetting.autoPlayMode = BdcSettingUtils.loadAutoPlayMode(context);
        }

        // Runs after the per-package overrides, so a value read from SharedPreferences is
        // normalized as well.
        normalizeAutoPlayMode(bdcSetting);
        return bdcSetting;
    }

    /**
     * Exact string match on the mode; null or any other text falls through to US.
     */
    public static AudioType getAudioType(Context context) {
        BdcSetting bdcSetting = getBdcSetting(context);
        if (bdcSetting != null) {
            String autoPlayMode = bdcSetting.autoPlayMode;
            if (TextUtils.equals("美音", autoPlayMode)) {
                return AudioType.US;
            } else if (TextUtils.equals("英音", autoPlayMode)) {
                return AudioType.UK;
            } else if (TextUtils.equals("关闭发音", autoPlayMode)) {
                return AudioType.MUTE;
            }
        }
        return AudioType.US;
    }

    public static boolean isCnDefinitionEnabled(Context context) {
        BdcSetting bdcSetting = getBdcSetting(context);
        return bdcSetting != null ? bdcSetting.cnDefinitionStatus : false;
    }

    @Nullable
    private static BdcSetting loadBdcSetting(Context context) {
        if (context == null) {
            return null;
        }
        // Prefixing with the user key gives each account its own stored settings.
        String key = AccountHelper.getUserKey(context) + "user_setting";
        String json = CacheHelper.getString(context, key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return Model.fromJson(json, BdcSetting.class);
    }

    public static void saveBdcSetting(Context context, BdcSetting bdcSetting) {
        if (context != null) {
            // Mutates the caller's object before it is serialized.
            normalizeAutoPlayMode(bdcSetting);
            String key = AccountHelper.getUserKey(context) + "user_setting";
            CacheHelper.putString(context, key, Model.toJson(bdcSetting));
        }
    }


    public static AudioType getUserAudioType(Context context) {
        return getAudioType(context);
    }

    /**
     * Per-user file name, e.g. user key "u1" gives "words-u1".
     */
    private static String getWordsPrefsName(Context context) {
        return "words-" + AccountHelper.getUserKey(context);
    }

    private static String loadAutoPlayMode(Context context) {

        // Outside the sentence package the value comes from the normalized cached setting;
        // getBdcSetting only calls back here for the sentence package, which takes the
        // SharedPreferences branch below.
        if(!context.getPackageName().equals("com.solvilix.sentence")){
            return getBdcSetting(context).autoPlayMode;
        }

        SharedPreferences preferences =
                context.getSharedPreferences(getWordsPrefsName(context), Context.MODE_PRIVATE);
        // Defaults to "美音" when the key was never written.
        return preferences.getString("setting_audio_type", "美音");
    }

    public static boolean loadCnDefinitionStatus(Context context) {

        if(!context.getPackageName().equals("com.solvilix.sentence")){
            return getBdcSetting(context).cnDefinitionStatus;
        }

        SharedPreferences preferences =
                context.getSharedPreferences(getWordsPrefsName(context), Context.MODE_PRIVATE);
        // Defaults to true when the key was never written.
        return preferences.getBoolean("setting_collins_cnen_enable", true);
    }

    public static void normalizeAutoPlayMode(BdcSetting bdcSetting) {
        // Compares by equals, so a null mode is left as it is.
        if (bdcSetting != null && "关闭发音".equals(bdcSetting.autoPlayMode)) {
            bdcSetting.autoPlayMode = "美音";
        }
    }
}
