/*
 * Caches per-user Translation records and related flags in CacheHelper, each under a key that
 * joins a prefix, the user id, the learning type and an object id. Translations are stored as
 * JSON, and a read falls back to a new Translation when there is no context, the entry is blank,
 * or parsing yields null, so callers never get null. The state, remaining-days and active checks
 * all read through getTranslation.
 */
package app.listen.util;

import android.content.Context;

import com.solvilix.base.http.Model;
import com.solvilix.listen.common.model.Translation;

import cache.CacheHelper;

import com.solvilix.biz.common.AccountHelper;

import org.apache.commons.lang.StringUtils;

public class TranslationCache {

    public static Translation getTranslation(Context appCtx, int type, long resourceId) {
        if (appCtx == null)  {
            return new Translation();
        }
        String cacheKey = "user_translation";
        Translation translation = null;
        // On read, type 2 always uses object id 0 and other types use resourceId; for example,
        // type 1 with id 42 reads "user_translation" + userId + "1" + "42".
        String json = CacheHelper.getString(appCtx, cacheKey + AccountHelper.getUserId(appCtx) + type + (type == 2 ? 0 : resourceId), "");
        if (StringUtils.isNotBlank(json)) {
            translation = Model.fromJson(json, Translation.class);
        }
        if (translation == null) {
            translation = new Translation();
        }
        return translation;
    }

    public static int getRemainDays(Context appCtx, int learningType, long objectId) {
        return getTranslation(appCtx, learningType, objectId).remainDays;
    }

    public static int getState(Context appCtx, int learningType, long objectId) {
        return getTranslation(appCtx, learningType, objectId).state;
    }

    public static long getTrialPriceId(Context appCtx, int learningType, long objectId) {
        if (appCtx == null) {
            return -1;
        }
        // Returns -1 when there is no context or nothing has been stored.
        return CacheHelper.getLong(appCtx, "trial_price_id" + AccountHelper.getUserId(appCtx) + learningType + objectId, -1L);
    }

    public static boolean hasTranslation(Context appCtx, int learningType, long resourceId) {
        if (appCtx == null) {
            return false;
        }
        return CacheHelper.getBoolean(appCtx, "has_translation" + AccountHelper.getUserId(appCtx) + learningType + resourceId, false);
    }

    public static boolean isActiveState(Context appCtx, int learningType, long objectId) {
        int state = getState(appCtx, learningType, objectId);
        // Only states 1 and 2 count as active; a missing entry reads as the default Translation's
        // state.
        return state == 2 || state == 1;
    }

    public static void setHasTranslation(Context appCtx, int learningType, long resourceId, boolean has) {
        if (appCtx == null) {
            return;
        }
        CacheHelper.putBoolean(appCtx, "has_translation" + AccountHelper.getUserId(appCtx) + learningType + resourceId, has);
    }

    public static void saveTranslation(Context appCtx, Translation translation) {
        if (appCtx == null || translation == null) {
            return;
        }
        String userId = AccountHelper.getUserId(appCtx);
        String cacheKey = "user_translation";
        long objectId = 0;
        // On save, only learning type 1 keeps the object id; every other type is stored under 0.
        if (translation.learningType == 1) objectId = translation.objectId;
        CacheHelper.putString(appCtx, cacheKey + userId + translation.learningType + objectId, Model.toJson(translation));
    }

    public static void setTrialPriceId(Context appCtx, int learningType, long resourceId, long priceId) {
        if (appCtx == null) {
            return;
        }
        // Uses the same key as getTrialPriceId, so a stored value is read back with the same type
        // and id.
        CacheHelper.putLong(appCtx, "trial_price_id" + AccountHelper.getUserId(appCtx) + learningType + resourceId, priceId);
    }
}
