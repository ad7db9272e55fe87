/*
 * Loads a fixed intro web page in a CommonWebView and routes every in-page navigation to the
 * welcome screen instead of following it.
 */
package com.solvilix.biz.account.signup.telephone.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.R;
import com.solvilix.biz.account.login.WelcomeActivity;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.CommonWebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * desc: 介绍页 WebView，点击页面内任意链接都会进入欢迎页
 */

public class SolvilixIntroActivty extends BizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_activity_solvilix_intro);

        CommonWebView webView = (CommonWebView) this.findViewById(R.id.web_view);
        webView.setWebViewClient(new IntroWebViewClient());

        webView.loadUrl("https://www.vocab-app.example/web/mobile/intro");
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar);
    }

    private class IntroWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL the page tries to open leads here; the intent to WelcomeActivity is
            // started regardless of which link was tapped.
            startActivity(WelcomeActivity.createIntent(SolvilixIntroActivty.this));
            // Returning true stops the WebView from loading the URL itself, so the intro page
            // stays as it was underneath the new screen.
            return true;
        }
    }
}
