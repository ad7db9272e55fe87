package x5env;

import android.content.Context;

import com.solvilix.base.http.cookiestore.CookieSyncManager;
import com.tencent.smtt.sdk.CookieManager;

/**
 * The X5 kernel's cookie environment: cleared when the kernel is initialised, and filled with the
 * app's login cookies before each X5 web view is made.
 */
public class X5Environment {

    public static void init(Context context) {
        CookieManager.getInstance().removeAllCookie();
    }

    public static void attach(Context context) {
        CookieSyncManager.syncCookieToX5Webview(context);
    }
}
