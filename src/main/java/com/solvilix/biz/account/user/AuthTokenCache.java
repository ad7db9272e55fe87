/*
 * Keeps the auth token in the private "solvilix_auth" shared preferences as a JSON record of an
 * encrypted string and an IV. Reading decrypts it with a SecurityToken keyed from the package
 * name. Clearing overwrites the record with an empty string, which getAuthToken treats as absent.
 * Both preference helpers return quietly when the context is null.
 */
package com.solvilix.biz.account.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.utils.ViewUtils;
import com.solvilix.yasc.SecurityToken;

import org.apache.commons.lang.StringUtils;

public class AuthTokenCache {

    public static void clearAuthToken(Context context) {
        putPreference(context, "auth_token_info", "");
    }

    /**
     * A null context yields defValue without touching storage.
     */
    private static String getPreference(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences preferences = context.getSharedPreferences("solvilix_auth", Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }


    /**
     * A blank or missing value returns ""; otherwise the JSON is parsed, a key is derived from the
     * package name, and the pair is decrypted. Any exception, such as malformed JSON or a failed
     * decrypt, is printed and "" is returned, so callers cannot tell a missing token from an
     * unreadable one.
     */
    public static String getAuthToken(Context context) {
        String authToken = "";
        try {
            final String str = getPreference(context, "auth_token_info", "");
            if (StringUtils.isNotBlank(str)) {
                EncryptTokenInfo encryptTokenInfo = Model.fromJson(str, EncryptTokenInfo.class);
                // The context is non-null here, because a null context makes the stored value ""
                // and skips this block.
                String key = ViewUtils.generateKey(context.getPackageName());
                SecurityToken securityToken = new SecurityToken(key);
                authToken = securityToken.decrypt(encryptTokenInfo.getEncryptedStr(), encryptTokenInfo.getIv());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authToken;
    }


    @SuppressLint("ApplySharedPref")
    private static void putPreference(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("solvilix_auth", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        //这里要同步写
        editor.putString(key, value);
        // commit blocks until the write finishes and reports success, so a cleared token is stored
        // before the caller continues.
        editor.commit();
    }

    /**
     * Shape of the stored JSON record; instances come from Model.fromJson parsing the preference
     * string.
     */
    private static class EncryptTokenInfo extends Model {

        // 加密的加密串
        private String mEncryptedStr;

        // 加密向量
        private String mIv;

        public String getEncryptedStr() {
            return mEncryptedStr;
        }

        public String getIv() {
            return mIv;
        }

        private EncryptTokenInfo(String encryptedStr, String iv) {
            mEncryptedStr = encryptedStr;
            mIv = iv;
        }
    }
}
