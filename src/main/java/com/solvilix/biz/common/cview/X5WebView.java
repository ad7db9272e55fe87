/*
 * A WebView subclass whose three constructors each call the superclass first and then configure(),
 * which sets a custom user-agent string and, in debug builds on KitKat or later, turns on web
 * contents debugging.
 */
package com.solvilix.biz.common.cview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.solvilix.biz.common.utils.DebugUtils;
import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        configure(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure(context);
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure(context);
    }

    /**
     * configure() runs after super() so getSettings() is ready; the built string replaces the
     * default user agent instead of being appended to it.
     */
    private void configure(Context context) {
        getSettings().setUserAgentString(buildUserAgent(context));

        // The SDK_INT check keeps the debugging call from running below KITKAT.
        if (DebugUtils.isDebug(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * If the package lookup throws, the version stays "unknown" and the string is still built.
     */
    private String buildUserAgent(Context context) {
        String appVersion = "unknown";
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Produces package/version (Android,release,model,manufacturer); for example, "pkg/1.2
        // (Android,9,ModelX,MakerY)".
        return context.getPackageName()
                + "/" + appVersion
                + " ("
                + "Android"
                + "," + Build.VERSION.RELEASE
                + "," + Build.MODEL
                + "," + Build.MANUFACTURER
                + ")";
    }
}
