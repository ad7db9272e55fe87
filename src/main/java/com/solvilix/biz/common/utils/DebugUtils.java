/*
 * Reports whether the installed package was built debuggable, by testing the debuggable bit in its
 * application flags.
 */
package com.solvilix.biz.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 是否为可调试的安装包
 */
public class DebugUtils {

    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
