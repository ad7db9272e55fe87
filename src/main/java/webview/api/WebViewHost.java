/*
 * Process-level contract for web view support: initialize with a Context, bind a WebViewConfig,
 * supply a WebViewFactory that creates BrowserView instances from a Context and optional
 * attributes, and pass console messages to a ConsoleLogSink with a tag and a debug flag. getConfig
 * may return null, as may the config's cookie entry list and header map, so callers check each.
 */
package webview.api;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cookie.CookieEntry;

import com.solvilix.lib.webview.core.ConsoleMessage;

import java.util.List;
import java.util.Map;

public interface WebViewHost {

  void initialize(Context context);

  void setDebugEnabled(boolean enabled);

  void bindWebView(WebViewConfig config);

  void setConsoleSink(ConsoleLogSink sink);

  WebViewFactory getViewFactory();

  ConsoleLogSink getConsoleSink();

  Map<String, String> getExtraHeaders(Context context);

  @Nullable
  WebViewConfig getConfig();

  interface WebViewConfig {
    @Nullable
    List<CookieEntry> getListeners();

    @Nullable
    Map<String, String> getHeaders();
  }

  interface WebViewFactory {
    BrowserView createWebView(@NonNull Context context, @Nullable AttributeSet attrs);
  }

  interface ConsoleLogSink {
    void onConsole(String tag, ConsoleMessage message, boolean isDebug);
  }
}
