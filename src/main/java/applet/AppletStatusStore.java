/*
 * Stores and reads per-user applet status strings in a key-value cache. Each key is a fixed prefix
 * plus the applet code name plus the current user id. updateAppletStatuses walks a server applet
 * list and routes each known code name to its setter, while getAppletStatus and isAppletInUse read
 * only the collins entry.
 */
package applet;

import android.content.Context;
import android.text.TextUtils;

import com.solvilix.biz.common.AccountHelper;

import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;

import cache.CacheHelper;

public class AppletStatusStore {

    /**
     * A null context, list or object list returns without writing. Code names outside the six
     * cases fall through the switch with no write. If a code name appears twice in the list, the
     * later status overwrites the earlier one.
     */
    public static void updateAppletStatuses(Context context, UserAppletList appletList) {
        if (context == null || appletList == null || appletList.objects == null) {
            return;
        }
        for (UserApplet applet : appletList.objects) {
            switch (applet.codeName) {
                case "roots":
                    setRootsStatus(context, applet.status);
                    break;
                case "affixes":
                    setAffixesStatus(context, applet.status);
                    break;
                case "collins":
                    setCollinsStatus(context, applet.status);
                    break;
                case "oxford":
                    setOxfordStatus(context, applet.status);
                    break;
                case "synonym":
                    setSynonymStatus(context, applet.status);
                    break;
                case "phrase":
                    setPhraseStatus(context, applet.status);
                    break;
            }
        }
    }

    /**
     * An applet counts as in use when the stored collins status is IN_USE or IN_TRIAL. The default
     * UNUSED, or any other value, yields false.
     */
    public static boolean isAppletInUse(Context context) {
        String status = getAppletStatus(context);
        return TextUtils.equals(status, "IN_USE") || TextUtils.equals(status, "IN_TRIAL");
    }

    /**
     * Key example: for user id 42 the key is applet_status_str_internal_collins42. With no stored
     * entry, the result is UNUSED.
     */
    public static String getAppletStatus(Context context) {
        String userId = AccountHelper.getUserId(context);
        return CacheHelper.getString(context, "applet_status_str_internal_" + "collins" + userId, "UNUSED");
    }


    /**
     * Each setter below skips a null context and writes the status under its own code name and the
     * current user id, so different users' statuses never share a key.
     */
    public static void setRootsStatus(Context context, String status) {
        if (context == null) {
            return;
        }
        String userId = AccountHelper.getUserId(context);
        CacheHelper.putString(context, "applet_status_str_internal_" + "roots" + userId, status);
    }

    public static void setAffixesStatus(Context context, String status) {
        if (context == null) {
            return;
        }
        String userId = AccountHelper.getUserId(context);
        CacheHelper.putString(context, "applet_status_str_internal_" + "affixes" + userId, status);
    }

    public static void setCollinsStatus(Context context, String status) {
        if (context == null) {
            return;
        }
        String userId = AccountHelper.getUserId(context);
        CacheHelper.putString(context, "applet_status_str_internal_" + "collins" + userId, status);
    }

    private static void setOxfordStatus(Context context, String status) {
        if (context == null) {
            return;
        }
        String userId = AccountHelper.getUserId(context);
        CacheHelper.putString(context, "applet_status_str_internal_" + "oxford" + userId, status);
    }

    private static void setSynonymStatus(Context context, String status) {
        if (context == null) {
            return;
        }
        String userId = AccountHelper.getUserId(context);
        CacheHelper.putString(context, "applet_status_str_internal_" + "synonym" + userId, status);
    }

    private static void setPhraseStatus(Context context, String status) {
        if (context == null) {
            return;
        }
        String userId = AccountHelper.getUserId(context);
        CacheHelper.putString(context, "applet_status_str_internal_" + "phrase" + userId, status);
    }

}
