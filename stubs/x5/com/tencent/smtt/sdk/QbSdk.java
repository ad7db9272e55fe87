/* Stand-in for the Tencent X5 (TBS) browser kernel's QbSdk: the members this app calls; there is no
   X5 kernel here, so initialising reports that the views use the platform WebView. */
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void canGetAndroidId(boolean can) {
    }

    public static void canGetDeviceId(boolean can) {
    }

    public static void canGetSubscriberId(boolean can) {
    }

    public static void setTbsListener(TbsListener listener) {
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    /** The installed X5 core's version: none here. */
    public static int getTbsVersion(Context context) {
        return 0;
    }

    /** The SDK's own version: none here, as no X5 SDK is present. */
    public static int getTbsSdkVersion() {
        return 0;
    }
}
