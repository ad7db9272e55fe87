/*
 * Stores a device-local X5 switch in CacheHelper; a stored value always wins, and the API-level
 * default applies only until setX5LocalEnabled is first called.
 */
package x5;

import android.content.Context;
import android.os.Build;

import cache.CacheHelper;

/**
 * X5本地开关，默认Android 8以上关闭，8以下打开
 */
public class X5LocalSwitch {
  /**
   * 判断是否是低版本的Android
   */
  private static boolean isOldAndroid() {
    // Build.VERSION_CODES.O is API level 26.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
  }

  /**
   * 设置X5本地开关
   */
  public static void setX5LocalEnabled(Context context, boolean flag) {
    CacheHelper.putBoolean(context, "key_x5_local_switch", flag);
  }

  /**
   * 判断客户端本地X5开关配置
   */
  public static boolean isX5LocalEnabled(Context context) {
    return CacheHelper.getBoolean(context, "key_x5_local_switch", isOldAndroid());
  }
}
