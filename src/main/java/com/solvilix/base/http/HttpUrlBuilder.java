package com.solvilix.base.http;

/**
 * Makes page URLs absolute against SBClient.BASE_WEB_URL, as it stands at the time of the call.
 */
public class HttpUrlBuilder {

    /**
     * An absolute URL is returned as it is; a path such as "/social/" is put after the web base
     * URL.
     */
    public static String getAbsoluteUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = SBClient.BASE_WEB_URL;
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return url.startsWith("/") ? base + url : base + "/" + url;
    }
}
