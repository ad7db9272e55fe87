package com.solvilix.biz.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.biz.web.handler.WebViewListener;

/**
 * Builds the intent that opens a URL in SolvilixWebPageActivity, with the listener that handles
 * the page's native calls, an optional layout and an optional user-agent suffix.
 */
public class WebIntentBuilder {

    private final Context mContext;
    private String mUrl;
    private Class<? extends WebViewListener> mListener;
    private int mLayoutId;
    private String mAppendedUserAgent;
    private final Bundle mExtras = new Bundle();

    public WebIntentBuilder(Context context) {
        mContext = context;
    }

    public WebIntentBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public WebIntentBuilder setUrl(String url) {
        return url(url);
    }

    public WebIntentBuilder withUrl(String url) {
        return url(url);
    }

    public WebIntentBuilder listener(Class<? extends WebViewListener> listener) {
        mListener = listener;
        return this;
    }

    public WebIntentBuilder setListener(Class<? extends WebViewListener> listener) {
        return listener(listener);
    }

    public WebIntentBuilder withListener(Class<? extends WebViewListener> listener) {
        return listener(listener);
    }

    public WebIntentBuilder webViewListener(Class<? extends WebViewListener> listener) {
        return listener(listener);
    }

    public WebIntentBuilder setWebViewListener(Class<? extends WebViewListener> listener) {
        return listener(listener);
    }

    public WebIntentBuilder handler(Class<? extends WebViewListener> listener) {
        return listener(listener);
    }

    public WebIntentBuilder addListener(Class<? extends WebViewListener> listener) {
        return listener(listener);
    }

    public WebIntentBuilder layout(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public WebIntentBuilder setLayout(int layoutId) {
        return layout(layoutId);
    }

    public WebIntentBuilder appendUserAgent(String userAgent) {
        mAppendedUserAgent = userAgent;
        return this;
    }

    /**
     * 页面的监听者从 intent 里读的参数
     */
    public WebIntentBuilder extra(String key, String value) {
        mExtras.putString(key, value);
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(mContext, SolvilixWebPageActivity.class);
        intent.putExtras(mExtras);
        intent.putExtra(SolvilixWebPageActivity.EXTRA_URL, mUrl);
        if (mListener != null) {
            intent.putExtra(SolvilixWebPageActivity.EXTRA_LISTENER, mListener.getName());
        }
        if (mLayoutId != 0) {
            intent.putExtra(SolvilixWebPageActivity.EXTRA_LAYOUT, mLayoutId);
        }
        if (mAppendedUserAgent != null) {
            intent.putExtra(SolvilixWebPageActivity.EXTRA_APPENDED_UA, mAppendedUserAgent);
        }
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public Intent buildIntent() {
        return build();
    }

    public Intent create() {
        return build();
    }
}
