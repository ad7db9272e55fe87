/*
 * Copies every cookie held by the persistent cookie store into CookieEntry pairs, using the
 * cookie's domain, forced to start with a dot, as the name and the cookie's string form as the
 * value.
 */
package app.cookie;

import android.content.Context;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookie;

import java.util.ArrayList;
import java.util.List;

public class CookieExporter {

    public static List<CookieEntry> exportCookies(Context context){
        List<CookieEntry> resultList = new ArrayList<>();
        List<SBCookie> cookies = PersistentCookieStore.getIntance(context).getCookies();
        // A null list from the store yields an empty result, not null.
        if (cookies != null) {
            for (SBCookie c : cookies) {
                String domain = withLeadingDot(c.domain());
                resultList.add(new CookieEntry(domain, c.getCookie().toString()));
            }
        }
        return resultList;
    }

    /**
     * 补全域名开头的dot
     * @param raw 文本
     * @return 加上dot的域名
     */
    private static String withLeadingDot(String raw) {
        // For example "example.com" becomes ".example.com" while ".example.com" is returned
        // unchanged; raw must not be null.
        return raw.startsWith(".") ? raw : "." + raw;
    }
}
