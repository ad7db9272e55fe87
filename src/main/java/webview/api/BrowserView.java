/*
 * Describes a browser component around a web view: loading and navigation, script injection and
 * evaluation, settings and page metrics, plus nested callback types through which it reports page
 * events, title, progress, video views, console messages and file selection. Listeners and the
 * WebViewClient are registered with the set methods, and file picking results come back through
 * ValueCallbackWrapper or FileCallback.
 */
package webview.api;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.solvilix.lib.webview.core.ConsoleMessage;
import com.solvilix.lib.webview.core.ISettings;

import java.io.File;
import java.util.Map;

public interface BrowserView {

  void loadUrl(String url);

  void addJavascriptInterface(Object jsObject, String methodName);

  void release();

  View getView();

  View getRawWebView();

  int getWebScrollY();

  String getOriginalUrl();

  float getScale();

  ISettings getSettings();

  int getContentHeight();

  String getTitle();

  void pauseWebView();

  boolean canGoBack();

  boolean canGoForward();

  void goBack();

  void reload();

  void setCustomHeaders(Map<String, String> custominfo);

  /**
   * Wraps a ValueCallbackListener so file chooser results are handed over through deliver, which
   * forwards each value unchanged, null included, to the listener on every call.
   */
  class ValueCallbackWrapper<T> {

    private final ValueCallbackListener<T> callback;



    public ValueCallbackWrapper(ValueCallbackListener<T> callback) {
      this.callback = callback;
    }



    public void deliver(T value) {
      callback.onReceiveValue(value);
    }
  }

  /**
   * The callback parameter is a raw ValueCallbackListener, so the type of the value it receives is
   * not checked at compile time.
   */
  void evaluateJavascript(String script, ValueCallbackListener callback);

  WebViewContextMenu getWebViewContextMenuManager();

  @Nullable
  String getUrl();

  interface WebViewClient {

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onLoadingChanged(BrowserView view, boolean isLoading);

    void onUrlChanged(String url);

    boolean shouldOverrideUrl(String url);

    boolean isExternalUrl(String url);

    void onReceivedError(BrowserView view, int errorCode, String description, String failingUrl);

    /**
     * Two error callbacks coexist: one gets the error code, description and failing URL, the other
     * the request and error objects.
     */
    void onReceiveError(BrowserView view, WebResourceRequest request, WebResourceError error);

    void onPageCommitted(BrowserView view, String url);

    WebResourceResponse interceptRequest(BrowserView view, WebResourceRequest request);
  }

  void setTitleListener(TitleListener listener);

  void setLoadingProcessListener(LoadingProgressListener listener);

  void setFileChooserListener(FileChooserListener listener);

  interface TitleListener {
    void onTitleChanged(String title);
  }

  interface LoadingProgressListener {
    void onProgressChanged(int percentage);
  }

  void setVideoListener(VideoListener listener);

  interface VideoListener {
    void onShowCustomView(View view);

    void onHideCustomView();
  }

  interface FileChooserListener {
    boolean onShowFileChooser(View webView, ValueCallbackWrapper<Uri[]> filePathCallback);

    void openFileChooser(ValueCallbackWrapper<Uri> filePathCallback);
  }

  void setConsoleLogListener(ConsoleLogListener listener);

  void setWebViewClient(WebViewClient client);

  void injectScript(String script);

  interface ConsoleLogListener {
    boolean onConsoleMessage(ConsoleMessage message);
  }

  @UiThread
  void startFileChooser(int requestCode, FileCallback callback);

  @UiThread
  void startImageCapture(int requestCode, FileCallback callback, BitmapTransformer transformer);

  @UiThread
  void requestCameraUpload(
      int requestCode,
      int outputWidth,
      int outputHeight,
      int outputTextSize,
      int borderColor,
      FileCallback callback
  );

  interface FileCallback {
    void onFileSelected(File file);
    void onError(Throwable throwable);
    void onCancel();
  }

  interface BitmapTransformer {
    Bitmap transform(Bitmap source);
  }

  String transformUrl(String url);
}
