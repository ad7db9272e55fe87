/*
 * Remembers per user key in CacheHelper whether the new listen record page was shown; an unset
 * value reads as false.
 */
package app.listen.util;

import android.content.Context;

import com.solvilix.biz.common.AccountHelper;

import cache.CacheHelper;

public class NewRecordPageHelper {
    public static boolean isNewRecordPageShown(Context appCtx) {
        String key = "key_new_listen_record_page_" + AccountHelper.getUserKey(appCtx);
        return CacheHelper.getBoolean(appCtx, key, false);
    }

    public static void markNewRecordPageShown(Context appCtx) {
        String key = "key_new_listen_record_page_" + AccountHelper.getUserKey(appCtx);
        CacheHelper.putBoolean(appCtx, key, true);
    }
}
