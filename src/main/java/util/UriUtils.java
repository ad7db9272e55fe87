package util;

import android.net.Uri;

/**
 * Small helpers for URIs.
 */
public class UriUtils {

    /**
     * The same URI without any value of the query parameter {@code key}; the other parameters keep
     * their order.
     */
    public static Uri removeQueryParameter(Uri uri, String key) {
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals(key)) {
                continue;
            }
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        return builder.build();
    }

    /**
     * An image URI that can be shown: not empty.
     */
    public static boolean isValidImage(Uri uri) {
        return uri != null && !uri.toString().isEmpty();
    }
}
