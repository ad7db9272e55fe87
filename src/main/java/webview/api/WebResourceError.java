/*
 * Describes a failed resource load by error code and description, as passed to
 * WebViewClient.onReceiveError.
 */
package webview.api;

public interface WebResourceError {

    CharSequence getDescription();

    int getErrorCode();
}
