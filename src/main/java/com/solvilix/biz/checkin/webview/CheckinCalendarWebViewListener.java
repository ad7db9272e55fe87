/*
 * Intercepts URL loading in the calendar web page. A URL that CheckinWebUtils handles returns true
 * without reaching the default handling; every other URL goes to the parent listener.
 */
package com.solvilix.biz.checkin.webview;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.host.WebViewHost;

/**
 * 打卡日历页: 页面里打开打卡页时改由打卡页面打开, 其余与普通网页相同
 */
public class CheckinCalendarWebViewListener extends DefaultWebViewListener {

    protected CheckinCalendarWebViewListener(WebViewHost host) {
        super(host);
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (CheckinWebUtils.handleWebUrl(mWebViewHost.getActivity(), url)) {
            return true;
        }
        return super.onUrlLoading(url);
    }
}
