package com.solvilix.base.http.cookiestore;

import android.content.Context;
import android.text.TextUtils;

import com.solvilix.base.http.SBClient;
import com.tencent.smtt.sdk.CookieManager;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Moves the login between the app's cookie store and the web view's cookies.
 */
public class CookieSyncManager {

    private static final String AUTH_TOKEN_COOKIE = "auth_token";

    /**
     * Stores the access token as the auth cookie of the API host (the cookie domain when the host
     * is under it), so the next requests through SBClient carry it.
     */
    public static void saveAuthToken(Context context, String token) {
        HttpUrl apiUrl = HttpUrl.get(SBClient.BASE_API_URL);
        String host = apiUrl.host();
        String domain = host.endsWith(SBClient.COOKIE_DOMAIN) ? SBClient.COOKIE_DOMAIN : host;
        Cookie cookie = new Cookie.Builder()
                .name(AUTH_TOKEN_COOKIE)
                .value(token)
                .domain(domain)
                .path("/")
                .build();
        PersistentCookieStore.getIntance(context).add(cookie);
    }

    /**
     * Hands the app's cookies to the web view, so its pages are signed in as the app is.
     */
    public static void syncCookieToX5Webview(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        for (SBCookie sbCookie : PersistentCookieStore.getIntance(context).getCookies()) {
            Cookie cookie = sbCookie.getCookie();
            cookieManager.setCookie((cookie.secure() ? "https://" : "http://") + cookie.domain() + cookie.path(),
                    cookie.toString());
        }
    }

    /**
     * Copies the web view's cookies for a URL (or a bare domain) into the app's cookie store, as
     * cookies of that host and its subdomains.
     */
    public static void syncCookieToApp(Context context, String url) {
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        String cookieStr = CookieManager.getInstance().getCookie(url);
        if (httpUrl == null || TextUtils.isEmpty(cookieStr)) {
            return;
        }
        PersistentCookieStore store = PersistentCookieStore.getIntance(context);
        for (String pair : cookieStr.split(";")) {
            Cookie cookie = Cookie.parse(httpUrl, pair.trim() + "; domain=" + httpUrl.host() + "; path=/");
            if (cookie != null) {
                store.add(cookie);
            }
        }
    }
}
