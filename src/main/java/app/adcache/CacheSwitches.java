/*
 * Removes the stored values under two fixed cache keys through CacheHelper, one static method per
 * key.
 */
package app.adcache;

import android.content.Context;

import cache.CacheHelper;

public class CacheSwitches {
    public static void clearAdSwitchCache(Context context) {
        CacheHelper.remove(context, "KEY_AD_SWITCH_CACHE");
    }

    public static void clearAdvertK12Cache(Context context) {
        CacheHelper.remove(context, "KEY_ADVERT_K12_CACHE");
    }
}
