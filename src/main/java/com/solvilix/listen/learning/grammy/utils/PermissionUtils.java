/*
 * Checks, without requesting anything, whether the app currently holds a runtime permission, by
 * comparing ContextCompat.checkSelfPermission with PERMISSION_GRANTED.
 */
package com.solvilix.listen.learning.grammy.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

  //检查是否已授予指定权限
  public static boolean hasPermission(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }
}
