/*
 * Callback receiving one value of type T; BrowserView.ValueCallbackWrapper forwards delivered
 * values to it.
 */
package webview.api;

public interface ValueCallbackListener<T> {
    void onReceiveValue(T value);
}
