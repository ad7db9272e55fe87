/*
 * Static hooks taking a WebViewClient and its BrowserView; createRequestHook returns null, so
 * callers must handle a null WebResourceResponse.
 */
package webview.api;

public final class WebViewClientHelper {

    public static void applyFlagHook(BrowserView.WebViewClient client, BrowserView view, boolean isLoading) {}

    public static void applyUrlHook(BrowserView.WebViewClient client, BrowserView view, String url) {}

    public static WebResourceResponse createRequestHook(BrowserView.WebViewClient client, BrowserView view, WebResourceRequest request) {
        return null;
    }
}
