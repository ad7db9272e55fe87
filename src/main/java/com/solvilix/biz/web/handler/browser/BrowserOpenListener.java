package com.solvilix.biz.web.handler.browser;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.biz.web.host.WebViewHost;

import java.util.regex.Pattern;

/**
 * Opens the "url" parameter in the phone's browser.
 */
public class BrowserOpenListener extends WebViewListenerAdapter {

    private static final String URL_BROWSER_OPEN = "^solvilix.native.app://browser/open";
    private static final Pattern PATTERN_BROWSER_OPEN = Pattern.compile(URL_BROWSER_OPEN);

    protected BrowserOpenListener(WebViewHost webViewHost) {
        super(webViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return url != null && PATTERN_BROWSER_OPEN.matcher(url).find();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (!checkNativeCall(url)) {
            return false;
        }
        String link = Uri.parse(url).getQueryParameter("url");
        if (TextUtils.isEmpty(link)) {
            return true;
        }
        try {
            mWebViewHost.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            Toast.makeText(mWebViewHost.getActivity(), "未找到可打开链接的浏览器", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
