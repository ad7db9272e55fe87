/*
 * Puts the CSRF token from the persistent cookie store on each outgoing OkHttp request as an
 * X-CSRFToken header, together with a Referer header. When no non-blank token cookie exists for
 * the base API URL, the request goes out unchanged.
 */
package com.solvilix.base.http.interceptors;

import com.solvilix.base.android.AppContextProvider;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookie;

import java.io.IOException;
import java.net.URI;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang.StringUtils;

public class CsrfTokenInterceptor implements Interceptor {

    /**
     * Public and not final, so callers can reassign it. Requests intercepted after the change use
     * the new value.
     */
    public static String REFERER = "https://rest.vocab.example";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        String token = getCsrfToken();
        if (StringUtils.isBlank(token)) {
            return chain.proceed(original);
        }

        // header() replaces any value of the same name already on the request rather than adding a
        // second one.
        Request request = original.newBuilder()
                .header("X-CSRFToken", token)
                .header("Referer", REFERER)
                .build();

        return chain.proceed(request);
    }

    private String getCsrfToken() {
        PersistentCookieStore store = PersistentCookieStore.getIntance(AppContextProvider.getContext());
        List<SBCookie> cookies = store.get(URI.create(SBClient.BASE_API_URL));
        // Returns the first non-null cookie named csrftoken. An empty string means no token, and
        // intercept then skips both headers.
        for (SBCookie cookie : cookies
                ) {
            if (cookie != null && StringUtils.equals(cookie.name(), "csrftoken")) {
                return cookie.value();
            }
        }
        return "";
    }
}
