package app.params;

import android.net.Uri;

/**
 * Builds a URL query string ("k1=v1&k2=v2") from key/value pairs in the order they are added;
 * keys and values are URL-encoded, a null value is written as empty.
 */
public class ParamBuilder {

    private final StringBuilder sb = new StringBuilder();

    public ParamBuilder add(String key, String value) {
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append(Uri.encode(key)).append('=').append(value == null ? "" : Uri.encode(value));
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
