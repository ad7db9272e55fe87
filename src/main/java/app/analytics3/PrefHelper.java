/*
 * Persistent one-way boolean flags through CacheHelper: getFlag reads false until setFlag stores
 * true under the same key.
 */
package app.analytics3;

import android.content.Context;

import cache.CacheHelper;

public class PrefHelper {
  public static boolean getFlag(Context context, String keySync) {
    return CacheHelper.getBoolean(context, keySync, false);
  }

  public static void setFlag(Context context, String keySync) {
    CacheHelper.putBoolean(context, keySync, true);
  }
}
