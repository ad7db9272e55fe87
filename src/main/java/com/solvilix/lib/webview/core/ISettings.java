package com.solvilix.lib.webview.core;

/**
 * The settings of a page's web view.
 */
public interface ISettings {

    void setJavaScriptEnabled(boolean enabled);

    void setCacheMode(int cacheMode);

    void setAppCacheEnabled(boolean enabled);

    void setTextZoom(int textZoom);

    String getUserAgentString();
}
