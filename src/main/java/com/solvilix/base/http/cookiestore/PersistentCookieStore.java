/*
 * Singleton cookie store. The constructor loads the JSON-encoded SBCookies saved in shared
 * preferences into a concurrent map. add and removeAll then keep the map and the preferences in
 * step under the same name|domain|path key. get filters the map by expiry and by OkHttp's host,
 * path and secure matching, and getCookies returns a snapshot of every entry, expired ones
 * included.
 */
package com.solvilix.base.http.cookiestore;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The app's cookies, kept in memory and in shared preferences so that they outlive the process.
 * A cookie is known by its name, domain and path; a newer one replaces it, an expired one removes
 * it.
 */
public class PersistentCookieStore {

    private static final String PREFS_NAME = "sb_cookie_prefs";

    private static PersistentCookieStore sInstance;

    private final SharedPreferences mPrefs;
    private final Gson mGson = new Gson();
    private final Map<String, SBCookie> mCookies = new ConcurrentHashMap<>();

    /**
     * Synchronized so threads that call it at the same moment still share one instance; only the
     * application context is passed on, so the static field holds no activity.
     */
    public static synchronized PersistentCookieStore getIntance(Context context) {
        if (sInstance == null) {
            sInstance = new PersistentCookieStore(context.getApplicationContext());
        }
        return sInstance;
    }

    private PersistentCookieStore(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // An entry that is not a string or does not parse as an SBCookie is logged and skipped,
        // and the other entries still load.
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            try {
                mCookies.put(entry.getKey(), mGson.fromJson((String) entry.getValue(), SBCookie.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: cookie sid on host h with path / gives "sid|h|/"; the same name on another path or
     * domain is a separate entry.
     */
    private static String keyOf(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }

    public void add(Cookie cookie) {
        String key = keyOf(cookie);
        // An expiry in the past, as when a server sends Max-Age=0, deletes the stored entry
        // instead of saving one.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            mCookies.remove(key);
            mPrefs.edit().remove(key).apply();
            return;
        }
        SBCookie sbCookie = new SBCookie(cookie);
        mCookies.put(key, sbCookie);
        // apply writes the preference asynchronously; the map is updated first, so get sees the
        // cookie at once.
        mPrefs.edit().putString(key, mGson.toJson(sbCookie)).apply();
    }

    /**
     * The unexpired cookies that a request to the URI would carry.
     */
    public List<SBCookie> get(URI uri) {
        List<SBCookie> result = new ArrayList<>();
        // HttpUrl.get returns null for a URI it cannot represent, such as a non-HTTP scheme, and
        // the result is then empty.
        HttpUrl url = HttpUrl.get(uri);
        if (url == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        for (SBCookie sbCookie : mCookies.values()) {
            Cookie cookie = sbCookie.getCookie();
            // Expired cookies can stay in the map until replaced; this check keeps them off
            // requests, and matches checks host, path and https.
            if (cookie.expiresAt() >= now && cookie.matches(url)) {
                result.add(sbCookie);
            }
        }
        return result;
    }

    public List<SBCookie> getCookies() {
        // A copy, so callers can iterate while add changes the map.
        return new ArrayList<>(mCookies.values());
    }

    public void removeAll() {
        mCookies.clear();
        mPrefs.edit().clear().apply();
    }
}
