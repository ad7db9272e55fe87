/*
 * Plain-field copy of an OkHttp Cookie that Gson can serialize and read back; getCookie rebuilds
 * an equivalent Cookie from the fields, which PersistentCookieStore and SBCookieJar do on each
 * use.
 */
package com.solvilix.base.http.cookiestore;

import okhttp3.Cookie;

/**
 * A cookie in the form PersistentCookieStore keeps it: plain fields, written to and read from its
 * preferences as JSON.
 */
public class SBCookie {

    private String name;
    private String value;
    private long expiresAt;
    private String domain;
    private String path;
    private boolean secure;
    private boolean httpOnly;
    private boolean hostOnly;

    public SBCookie(Cookie cookie) {
        name = cookie.name();
        value = cookie.value();
        // Epoch milliseconds, as OkHttp's Cookie gives them; PersistentCookieStore compares it
        // with System.currentTimeMillis.
        expiresAt = cookie.expiresAt();
        domain = cookie.domain();
        path = cookie.path();
        secure = cookie.secure();
        httpOnly = cookie.httpOnly();
        hostOnly = cookie.hostOnly();
    }

    public String name() {
        return name;
    }

    public String value() {
        return value;
    }

    public String domain() {
        return domain;
    }

    public Cookie getCookie() {
        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value)
                .expiresAt(expiresAt)
                .path(path);
        // hostOnlyDomain keeps a cookie that was set without a Domain attribute matching only its
        // exact host, not its subdomains, as it did before it was stored.
        if (hostOnly) {
            builder.hostOnlyDomain(domain);
        } else {
            builder.domain(domain);
        }
        if (secure) {
            builder.secure();
        }
        if (httpOnly) {
            builder.httpOnly();
        }
        return builder.build();
    }
}
