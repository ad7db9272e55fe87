package com.solvilix.lib.webview.x5;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Versions of the X5 kernel: its core and SDK, and the Chromium version its user agent names.
 */
public class X5Info {

    private static final Pattern CHROME_VERSION = Pattern.compile("Chrome/\\d+(\\.\\d+)*");
    private static String sChromiumVersion;

    public static int getCoreVersion(Context context) {
        return QbSdk.getTbsVersion(context);
    }

    public static int getSdkVersion() {
        return QbSdk.getTbsSdkVersion();
    }

    public static String getChromiumVersion() {
        return sChromiumVersion;
    }

    public static void updateChromiumVersion(String userAgent) {
        Matcher matcher = CHROME_VERSION.matcher(userAgent == null ? "" : userAgent);
        sChromiumVersion = matcher.find() ? matcher.group() : "";
    }
}
