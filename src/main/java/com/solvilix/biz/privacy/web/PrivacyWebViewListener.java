/*
 * Adds nothing to DefaultWebViewListener. Its protected constructor lets only this package or
 * subclasses create it.
 */
package com.solvilix.biz.privacy.web;

import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.host.WebViewHost;

/**
 * 隐私政策页的网页监听: 与普通网页相同的处理
 */
public class PrivacyWebViewListener extends DefaultWebViewListener {

    protected PrivacyWebViewListener(WebViewHost host) {
        super(host);
    }
}
