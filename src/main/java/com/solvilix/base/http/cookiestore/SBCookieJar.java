/*
 * OkHttp CookieJar backed by PersistentCookieStore: every cookie a response sets is passed to add,
 * and each request gets the store's matching cookies rebuilt as OkHttp Cookies.
 */
package com.solvilix.base.http.cookiestore;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Hands OkHttp the cookies of a PersistentCookieStore and keeps the ones responses set.
 */
public class SBCookieJar implements CookieJar {

    private final PersistentCookieStore mCookieStore;

    public SBCookieJar(PersistentCookieStore cookieStore) {
        mCookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            mCookieStore.add(cookie);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        // The store does the expiry and host/path matching on the URI; each match is turned back
        // into a Cookie.
        for (SBCookie sbCookie : mCookieStore.get(url.uri())) {
            cookies.add(sbCookie.getCookie());
        }
        return cookies;
    }
}
