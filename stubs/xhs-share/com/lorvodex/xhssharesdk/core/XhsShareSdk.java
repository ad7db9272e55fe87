/* Stand-in for the Xiaohongshu share SDK's XhsShareSdk: the members this app calls; the Xiaohongshu
   app is never installed here, so registering fails and every shared note ends in an error. */
package com.lorvodex.xhssharesdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorvodex.xhssharesdk.callback.XhsShareCallback;
import com.lorvodex.xhssharesdk.callback.XhsShareRegisterCallback;
import com.lorvodex.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.lorvodex.xhssharesdk.model.sharedata.XhsNote;

import java.util.UUID;

public class XhsShareSdk {
    private static final int NOT_INSTALLED = -1;
    private static final String NOT_INSTALLED_MESSAGE = "Xiaohongshu is not installed";

    private static XhsShareCallback shareCallback;

    public static void registerApp(Context context, String appKey, XhsShareGlobalConfig config,
                                   XhsShareRegisterCallback callback) {
        if (callback != null) {
            callback.onError(NOT_INSTALLED, NOT_INSTALLED_MESSAGE, null);
        }
    }

    public static void setShareCallback(XhsShareCallback callback) {
        shareCallback = callback;
    }

    /** Returns the id that this share's callbacks carry; they come later, on the main thread. */
    public static String shareNote(Context context, XhsNote note) {
        final String id = UUID.randomUUID().toString();
        final XhsShareCallback callback = shareCallback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(id, NOT_INSTALLED, NOT_INSTALLED_MESSAGE, null);
                    callback.onError2(id, NOT_INSTALLED, 0, NOT_INSTALLED_MESSAGE, null);
                }
            });
        }
        return id;
    }
}
