/*
 * Describes a WebView feature by its public name and reports whether it is supported.
 */
package webviewcompat;

import androidx.annotation.NonNull;

public interface WebViewFeature
{
    @NonNull
    String getPublicFeatureName();

    boolean isSupported();
}
