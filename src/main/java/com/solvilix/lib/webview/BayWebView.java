/*
 * Puts a platform android.webkit.WebView inside a FrameLayout and exposes it through the
 * BrowserView interface. The inner view comes from the web view service's factory when the service
 * is initialized and the factory yields a platform WebView; otherwise it is a BaySysWebView. setUp
 * then detaches it from any parent, enables JavaScript and DOM storage, and installs the page and
 * chrome clients. PageClient forwards page events to every registered WebViewClient in
 * registration order, while ChromeClient forwards title, progress, video, file-chooser and console
 * events to the one listener of each kind. The capture methods render the page to a bitmap and
 * save it as a JPEG in the cache directory.
 */
package com.solvilix.lib.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.solvilix.lib.webview.core.ConsoleMessage;
import com.solvilix.lib.webview.core.ISettings;
import com.solvilix.lib.webview.sys.BaySysWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.webview.BayWebViewService;
import app.webview4.WebViewCapture;
import webview.api.BrowserView;
import webview.api.ValueCallbackListener;
import webview.api.WebResourceError;
import webview.api.WebResourceRequest;
import webview.api.WebResourceResponse;
import webview.api.WebViewContextMenu;

/**
 * The app's web view: a frame around the platform's android.webkit.WebView, which loads the pages,
 * passing its page, chrome and selection events to the BrowserView listeners.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BayWebView extends FrameLayout implements BrowserView {

    /**
     * Fixed at construction; release() stops, detaches and destroys it.
     */
    private final WebView mWebView;
    /**
     * Handed to the inner view in setUp only when that view is a BaySysWebView;
     * getWebViewContextMenuManager returns it in every case.
     */
    private final WebViewContextMenuManager mContextMenu = new WebViewContextMenuManager();
    /**
     * Sent with each loadUrl while it is non-empty; setCustomHeaders replaces its whole contents.
     */
    private final Map<String, String> mCustomHeaders = new HashMap<>();

    /** Every client set on this view gets the page events (the container's and the listeners' own). */
    private final List<WebViewClient> mClients = new ArrayList<>();
    /**
     * Each of these listeners has a single slot: setting a new one replaces the old one, and
     * setting null turns that event off.
     */
    private TitleListener mTitleListener;
    private LoadingProgressListener mProgressListener;
    private FileChooserListener mFileChooserListener;
    private VideoListener mVideoListener;
    private ConsoleLogListener mConsoleLogListener;

    public BayWebView(Context context) {
        // The cast selects the AttributeSet constructor over the protected WebView one, because a
        // bare null would match both.
        this(context, (AttributeSet) null);
    }

    public BayWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BayWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWebView = createWebView(context, attrs);
        setUp();
    }

    /** A BrowserView of a web kernel, around the platform web view that kernel made. */
    protected BayWebView(Context context, WebView webView) {
        super(context);
        // The given view is used as it is; setUp removes it from any current parent before adding
        // it here.
        mWebView = webView;
        setUp();
    }

    /**
     * The page is drawn by the platform web view of the kernel that the web service started (X5 or
     * the system's); before the service starts, by one of the system kernel's own.
     */
    private static WebView createWebView(Context context, AttributeSet attrs) {
        BayWebViewService service = BayWebViewService.getInstance();
        if (service.isInitialized()) {
            // Only the factory view's raw view is used; a raw view that is not a WebView falls
            // through to the system kernel's view.
            View raw = service.getViewFactory().createWebView(context, attrs).getRawWebView();
            if (raw instanceof WebView) {
                return (WebView) raw;
            }
        }
        return new BaySysWebView(context);
    }

    private void setUp() {
        // A view can have only one parent, so the inner view is detached first; otherwise addView
        // would throw.
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        // Only the system kernel's view takes the context menu manager.
        if (mWebView instanceof BaySysWebView) {
            ((BaySysWebView) mWebView).setContextMenu(mContextMenu);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // The clients are installed here, so a client later set directly on the inner view would
        // replace them and stop the event forwarding.
        mWebView.setWebViewClient(new PageClient());
        mWebView.setWebChromeClient(new ChromeClient());
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void loadUrl(String url) {
        // The headers are copied into a new map on each call, so a later setCustomHeaders does not
        // change a request already passed on.
        if (mCustomHeaders.isEmpty()) {
            mWebView.loadUrl(url);
        } else {
            mWebView.loadUrl(url, new HashMap<>(mCustomHeaders));
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object jsObject, String methodName) {
        mWebView.addJavascriptInterface(jsObject, methodName);
    }

    /** Shows the given HTML (a help article) with relative links resolved against baseUrl. */
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
                                    String historyUrl) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void stopLoading() {
        mWebView.stopLoading();
    }

    @Override
    public void release() {
        // Loading is stopped and the view detached before destroy(), because Android expects a
        // WebView to be out of the view hierarchy when it is destroyed.
        mWebView.stopLoading();
        removeView(mWebView);
        mWebView.destroy();
    }

    @Override
    public View getView() {
        // Returns this frame, not the inner view, so callers place the whole container;
        // getRawWebView gives the inner view.
        return this;
    }

    @Override
    public View getRawWebView() {
        return mWebView;
    }

    @Override
    public int getWebScrollY() {
        return mWebView.getScrollY();
    }

    @Override
    public String getOriginalUrl() {
        return mWebView.getOriginalUrl();
    }

    @SuppressWarnings("deprecation")
    @Override
    public float getScale() {
        return mWebView.getScale();
    }

    @Override
    public ISettings getSettings() {
        // The adapter writes through to the live settings object, so changes take effect on the
        // inner view at once.
        final android.webkit.WebSettings settings = mWebView.getSettings();
        return new ISettings() {
            @Override
            public void setJavaScriptEnabled(boolean enabled) {
                settings.setJavaScriptEnabled(enabled);
            }

            @Override
            public void setCacheMode(int cacheMode) {
                settings.setCacheMode(cacheMode);
            }

            /** The platform WebView no longer has an application cache, so there is nothing to switch. */
            @Override
            public void setAppCacheEnabled(boolean enabled) {
            }

            @Override
            public void setTextZoom(int textZoom) {
                settings.setTextZoom(textZoom);
            }

            @Override
            public String getUserAgentString() {
                return settings.getUserAgentString();
            }
        };
    }

    @Override
    public int getContentHeight() {
        return mWebView.getContentHeight();
    }

    @Override
    public String getTitle() {
        return mWebView.getTitle();
    }

    @Override
    public void pauseWebView() {
        mWebView.onPause();
    }

    @Override
    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return mWebView.canGoForward();
    }

    @Override
    public void goBack() {
        mWebView.goBack();
    }

    @Override
    public void reload() {
        mWebView.reload();
    }

    @Override
    public void setCustomHeaders(Map<String, String> custominfo) {
        // Null clears all headers; otherwise the new map replaces the old contents rather than
        // merging with them.
        mCustomHeaders.clear();
        if (custominfo != null) {
            mCustomHeaders.putAll(custominfo);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void evaluateJavascript(String script, final ValueCallbackListener callback) {
        // A null listener passes null to the platform, so the script's result is dropped.
        mWebView.evaluateJavascript(script, callback == null ? null : new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.onReceiveValue(value);
            }
        });
    }

    @Override
    public WebViewContextMenu getWebViewContextMenuManager() {
        return mContextMenu;
    }

    @Nullable
    @Override
    public String getUrl() {
        return mWebView.getUrl();
    }

    @Override
    public void setTitleListener(TitleListener listener) {
        mTitleListener = listener;
    }

    @Override
    public void setLoadingProcessListener(LoadingProgressListener listener) {
        mProgressListener = listener;
    }

    @Override
    public void setFileChooserListener(FileChooserListener listener) {
        mFileChooserListener = listener;
    }

    @Override
    public void setVideoListener(VideoListener listener) {
        mVideoListener = listener;
    }

    @Override
    public void setConsoleLogListener(ConsoleLogListener listener) {
        mConsoleLogListener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Each call adds a client to the list. Earlier clients stay registered, and every client
        // receives the page events, earlier clients first.
        mClients.add(client);
    }

    @Override
    public void injectScript(String script) {
        // Runs the script without a result callback.
        mWebView.evaluateJavascript(script, null);
    }

    public void runJavascript(String script) {
        injectScript(script);
    }

    /**
     * Captures the whole page into an image file of at most maxSize bytes (no limit when not
     * positive).
     */
    @Override
    public void startFileChooser(int maxSize, FileCallback callback) {
        // A capture that returns no bitmap is reported as onCancel, not onError.
        deliverCapture(WebViewCapture.captureFullPage(this), maxSize, callback);
    }

    /**
     * Captures the whole page, lets the transformer rework the bitmap, and saves it like
     * startFileChooser.
     */
    @Override
    public void startImageCapture(int maxSize, FileCallback callback, BitmapTransformer transformer) {
        Bitmap bitmap = WebViewCapture.captureFullPage(this);
        // The transformer may return a different bitmap; whatever it returns is saved, and a null
        // result leads to onCancel.
        if (bitmap != null && transformer != null) {
            bitmap = transformer.transform(bitmap);
        }
        deliverCapture(bitmap, maxSize, callback);
    }

    /**
     * Captures the page region x, y, width, height (page units) and saves it like
     * startFileChooser.
     */
    @Override
    public void requestCameraUpload(int x, int y, int width, int height, int maxSize,
                                    FileCallback callback) {
        // A null region capture is reported as onCancel, just as for a whole-page capture.
        deliverCapture(WebViewCapture.captureRegion(this, x, y, width, height), maxSize, callback);
    }

    @Override
    public String transformUrl(String url) {
        return url;
    }

    /** Called with each loading progress, before the progress listener. */
    protected void onProgressChanged(int percentage) {
    }

    /**
     * Writes the bitmap into a cache subdirectory as a JPEG named by the current time. Quality
     * drops in steps of 10 from 100 until the bytes fit maxSize or quality reaches 10, and the
     * file then goes to the callback; any failure goes to onError. Example: with maxSize 200000
     * and sizes of 350000 at 100, 260000 at 90 and 190000 at 80, the file is written at quality
     * 80.
     */
    private void deliverCapture(@Nullable Bitmap bitmap, int maxSize, FileCallback callback) {
        if (bitmap == null) {
            callback.onCancel();
            return;
        }
        try {
            File dir = new File(getContext().getCacheDir(), "webview_capture");
            // If mkdirs fails and the directory still does not exist, that becomes an IOException,
            // reported through onError.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("mkdirs failed: " + dir);
            }
            File file = new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
            int quality = 100;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            // The loop stops at quality 10 even if the result is still larger than maxSize, and
            // that larger file is still delivered.
            while (maxSize > 0 && bytes.size() > maxSize && quality > 10) {
                quality -= 10;
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
            // Compression happens in memory, so only the final attempt is written to disk; the
            // stream is closed even when the write fails.
            FileOutputStream os = new FileOutputStream(file);
            try {
                bytes.writeTo(os);
            } finally {
                os.close();
            }
            callback.onFileSelected(file);
        } catch (Throwable e) {
            // Throwable is caught, so Errors such as running out of memory are also reported to
            // the callback instead of propagating.
            callback.onError(e);
        }
    }

    /**
     * Adapts the platform request to the BrowserView request type, reading through to the platform
     * request on each call.
     */
    private static WebResourceRequest wrap(final android.webkit.WebResourceRequest request) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return request.getUrl();
            }

            @Override
            public String getMethod() {
                return request.getMethod();
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return request.getRequestHeaders();
            }
        };
    }

    private class PageClient extends android.webkit.WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each client gets onPageStarted and then onLoadingChanged(true) before the next
            // client is called.
            for (WebViewClient client : mClients) {
                client.onPageStarted(url);
                client.onLoadingChanged(BayWebView.this, true);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // For each client, the finish, the end of loading and the final URL are reported in
            // that order.
            for (WebViewClient client : mClients) {
                client.onPageFinished(url);
                client.onLoadingChanged(BayWebView.this, false);
                client.onUrlChanged(url);
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            for (WebViewClient client : mClients) {
                client.onPageCommitted(BayWebView.this, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, android.webkit.WebResourceRequest request) {
            // The request-based overload delegates to the URL-only one, so both platform paths
            // apply the same rules.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // First pass: the first client that claims the URL wins; the clients after it are not
            // asked, and the external check does not run.
            for (WebViewClient client : mClients) {
                if (client.shouldOverrideUrl(url)) {
                    return true;
                }
            }
            // Second pass: a URL that any client calls external is opened with ACTION_VIEW instead
            // of loaded. NEW_TASK lets startActivity work from a context that is not an Activity.
            // If no app can open the URL, the failure is swallowed and the load is still
            // cancelled.
            for (WebViewClient client : mClients) {
                if (client.isExternalUrl(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        getContext().startActivity(intent);
                    } catch (Exception ignored) {
                    }
                    return true;
                }
            }
            // false lets the inner view load the URL itself.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, android.webkit.WebResourceRequest request,
                                    final android.webkit.WebResourceError error) {
            // Each client gets its own error adapter, reading through to the platform error.
            for (WebViewClient client : mClients) {
                client.onReceiveError(BayWebView.this, wrap(request), new WebResourceError() {
                    @Override
                    public CharSequence getDescription() {
                        return error.getDescription();
                    }

                    @Override
                    public int getErrorCode() {
                        return error.getErrorCode();
                    }
                });
                // Every failed resource reaches onReceiveError, but only failures of the main
                // frame also reach onReceivedError with the code, the description and the URL.
                if (request.isForMainFrame()) {
                    client.onReceivedError(BayWebView.this, error.getErrorCode(),
                            String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view,
                android.webkit.WebResourceRequest request) {
            WebResourceResponse response = null;
            // Clients are asked in order until one returns a response; the clients after it are
            // not asked.
            for (int i = 0; response == null && i < mClients.size(); i++) {
                response = mClients.get(i).interceptRequest(BayWebView.this, wrap(request));
            }
            if (response == null) {
                // null lets the inner view fetch the resource normally.
                return null;
            }
            // Copies the client's response field by field into the platform response type.
            return new android.webkit.WebResourceResponse(response.getMimeType(), response.getEncoding(),
                    response.getStatusCode(), response.getReasonPhrase(), response.getResponseHeaders(),
                    response.getData());
        }
    }

    private class ChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Title changes go only to the title listener, not to the WebViewClients.
            if (mTitleListener != null) {
                mTitleListener.onTitleChanged(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            BayWebView.this.onProgressChanged(newProgress);
            if (mProgressListener != null) {
                mProgressListener.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Full-screen views go to the video listener; without one, nothing is done here.
            if (mVideoListener != null) {
                mVideoListener.onShowCustomView(view);
            }
        }

        @Override
        public void onHideCustomView() {
            if (mVideoListener != null) {
                mVideoListener.onHideCustomView();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // false leaves the page's file request to the platform's default handling.
            if (mFileChooserListener == null) {
                return false;
            }
            // The listener's answer is returned as it is. When it is true, the platform waits for
            // the chosen URIs, which the wrapper passes on to the platform callback.
            return mFileChooserListener.onShowFileChooser(BayWebView.this,
                    new ValueCallbackWrapper<>(new ValueCallbackListener<Uri[]>() {
                        @Override
                        public void onReceiveValue(Uri[] value) {
                            filePathCallback.onReceiveValue(value);
                        }
                    }));
        }

        @Override
        public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
            if (mConsoleLogListener == null) {
                return false;
            }
            ConsoleMessage.MessageLevel level;
            // TIP, WARNING, ERROR and DEBUG map by name; the platform's LOG level and any other
            // level map to LOG.
            switch (consoleMessage.messageLevel()) {
                case TIP:
                    level = ConsoleMessage.MessageLevel.TIP;
                    break;
                case WARNING:
                    level = ConsoleMessage.MessageLevel.WARNING;
                    break;
                case ERROR:
                    level = ConsoleMessage.MessageLevel.ERROR;
                    break;
                case DEBUG:
                    level = ConsoleMessage.MessageLevel.DEBUG;
                    break;
                default:
                    level = ConsoleMessage.MessageLevel.LOG;
                    break;
            }
            // The listener's return value tells the platform whether the message was handled.
            return mConsoleLogListener.onConsoleMessage(new ConsoleMessage(consoleMessage.message(), level,
                    consoleMessage.sourceId()));
        }
    }
}
