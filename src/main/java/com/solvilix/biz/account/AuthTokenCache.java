/*
 * Reads the stored login token from the app's private "solvilix_auth" preferences and decrypts it
 * for the caller. getAuthToken fetches the JSON under "auth_token_info" through getPrefString,
 * parses it into EncryptTokenInfo to get the ciphertext and IV, and decrypts them with a
 * SecurityToken. That SecurityToken is keyed by Yasc.getMd5 applied to Yasc.getP(context). Every
 * failure on this path ends in an empty string, never an exception.
 */
package com.solvilix.biz.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvilix.base.http.Model;
import com.solvilix.yasc.SecurityToken;
import com.solvilix.yasc.Yasc;

import org.apache.commons.lang.StringUtils;

public class AuthTokenCache {

    public static String getAuthToken(Context context) {
        String token = "";
        // A parse or decrypt exception is caught and only printed, so the caller gets "" and no
        // partial value.
        try {
            String jsonStr = getPrefString(context, "auth_token_info", "");
            // A missing or blank entry skips decryption entirely, which also yields "".
            if (StringUtils.isNotBlank(jsonStr)) {
                EncryptTokenInfo tokenInfo = Model.fromJson(jsonStr, EncryptTokenInfo.class);
                String password = Yasc.getMd5(Yasc.getP(context));
                SecurityToken tokenSecurity = new SecurityToken(password);
                token = tokenSecurity.decrypt(tokenInfo.getEncryptedStr(), tokenInfo.getIv());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    private static String getPrefString(Context context,
                                        String key,
                                        String defaultValue) {
        // With a null context no preferences are read, and the given default comes back unchanged.
        if (context != null) {
            SharedPreferences appPrefs = context.getSharedPreferences("solvilix_auth", Context.MODE_PRIVATE);
            defaultValue = appPrefs.getString(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * JSON shape of the stored entry, filled by Model.fromJson in getAuthToken.
     */
    private static class EncryptTokenInfo extends Model {
        private String encryptedStr;
        private String iv;

        private EncryptTokenInfo(String encryptedStr, String iv) {
            this.encryptedStr = encryptedStr;
            this.iv = iv;
        }

        public String getEncryptedStr() {
            return encryptedStr;
        }

        public String getIv() {
            return iv;
        }
    }
}
