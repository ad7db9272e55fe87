/*
 * Loads the native library "yasc" at class initialization; both static methods are implemented
 * there.
 */
package com.solvilix.yasc;

import android.content.Context;

public class Yasc {

  static {
    System.loadLibrary("yasc");
  }

  public native static String getMd5(String key);

  public native static String getP(Context context);
}
