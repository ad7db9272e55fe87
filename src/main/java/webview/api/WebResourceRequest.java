/*
 * Read-only view of a web request's URL, HTTP method and headers, handed to WebViewClient
 * callbacks.
 */
package webview.api;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {

    Uri getUrl();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
