/*
 * Declares the browser abstraction that page code drives: navigation, settings, JavaScript
 * bridging and evaluation, URL pattern rules, sharing, file choosing, and access to the backing
 * Android view. Nested interfaces carry the settings surface and the callbacks for script results,
 * page load events and file choices.
 */
package com.solvilix.biz.web.core;

import android.view.View;

import com.solvilix.biz.web.model.UrlPattern;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;
import java.util.List;

/**
 * 与具体 WebView 无关的网页浏览器接口, 业务代码使用这个 Interface 来加载页面
 */
public interface IWebView {

    void setScrollEnabled(boolean enabled);

    boolean canGoBack();

    void goBack();

    void stopLoading();

    void reload();

    ISettings getSettings();

    void loadUrl(String url);

    String getUrl();

    String getTitle();

    String getUserAgent();

    void setPageLoadListener(PageLoadListener listener);

    void addJavascriptInterface(Object bridge, String name);

    /**
     * Returns nothing. When the script's value is needed, use evaluateJavascriptWithResult, which
     * delivers the value as a String through JsResultCallback.
     */
    void evaluateJavascript(String script);

    void evaluateJavascriptWithResult(String script, JsResultCallback callback);

    void setUrlPatterns(List<UrlPattern> urlPatterns);

    void showShareDialog(String title, String message, String imageUrl, String targetUrl, String shareType);

    void requestFileChooser(int fileSizeLimit,FileChooserCallback callback);

    View getView();

    void destroy();

    interface ISettings {
        void setJavaScriptEnabled(boolean enabled);

        void setBuiltInZoomControls(boolean enabled);

        void setAllowFileAccess(boolean allow);

        void setCacheMode(int cacheMode);

        void setDomStorageEnabled(boolean enabled);

        void setUserAgent(String userAgent);

        void setSupportZoom(boolean supportZoom);

        void setTextZoom(int textZoom);

        void setLayoutAlgorithm(@LayoutAlgorithm int layoutAlgorithm);


        /**
         * Marker annotations with no elements and the default class retention, allowed only on
         * parameters. LayoutAlgorithm marks the setLayoutAlgorithm argument.
         */
        @Target(ElementType.PARAMETER)
        @interface CacheMode {
        }

        @Target(ElementType.PARAMETER)
        @interface LayoutAlgorithm {
        }

    }

    interface JsResultCallback {
        void onResult(String result);
    }

    interface PageLoadListener {
        boolean shouldOverrideUrl(String url);

        void onPageStarted(String url);

        void onPageFinished(String url);

        void onReceivedError(String url);
    }

    /**
     * The three outcomes a requestFileChooser call can report: cancelled, a chosen File, or
     * failure.
     */
    interface FileChooserCallback {
        void onCancelled();
        void onFileChosen(File file);
        void onFailed();
    }
}
