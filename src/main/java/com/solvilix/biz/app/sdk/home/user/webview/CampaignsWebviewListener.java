/*
 * Records a stats event when the web view is asked to load the exact campaigns page URL, then
 * hands every load, tracked or not, to the default listener.
 */
package com.solvilix.biz.app.sdk.home.user.webview;

import android.text.TextUtils;

import com.solvilix.biz.app.sdk.home.user.presenter.UserStatsPresenter;
import com.solvilix.biz.web.host.WebViewHost;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

/**
 * 活动webview监听器
 */
public class CampaignsWebviewListener extends DefaultWebViewListener {

    private UserStatsPresenter mTrackHelper;

    protected CampaignsWebviewListener(WebViewHost host) {
        super(host);
        mTrackHelper = new UserStatsPresenter(host.getActivity());
    }

    @Override
    public boolean onUrlLoading(String url) {

        // Only an exact string match counts, so the same page with other query parameters is not
        // tracked; a null url fails the check.
        if (TextUtils.equals("https://www.app.example/soup/mobile/campaigns?coded=true", url)) {
            mTrackHelper.trackCampaignsEntry();
        }

        return super.onUrlLoading(url);
    }
}
