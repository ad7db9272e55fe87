/*
 * Hands every URL to UrlRouter with the host activity. checkNativeCall asks whether the router
 * handles the URL, and onUrlLoading opens it with the flag set.
 */
package com.solvilix.biz.web.handler;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.UrlRouter;

import com.solvilix.biz.web.host.WebViewHost;

public class NativeListener extends WebViewListenerAdapter {

    private BizActivity mActivity;

    protected NativeListener(WebViewHost webViewHost) {
        super(webViewHost);
        // This cast fails if the host activity is not a BizActivity.
        mActivity = (BizActivity) webViewHost.getActivity();
    }

    @Override
    public boolean checkNativeCall(String url) {
        return UrlRouter.handleUrlFromActivity(mActivity, url);
    }

    @Override
    public boolean onUrlLoading(String url) {
        return UrlRouter.openUrlFromActivityWithFlag(mActivity,url, true);
    }
}
