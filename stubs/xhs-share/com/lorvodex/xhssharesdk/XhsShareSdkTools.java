/* Stand-in for the Xiaohongshu share SDK's XhsShareSdkTools: the member this app calls; the
   Xiaohongshu app is never installed here. */
package com.lorvodex.xhssharesdk;

import android.content.Context;

public class XhsShareSdkTools {

    public static boolean isXhsInstalled(Context context) {
        return false;
    }
}
