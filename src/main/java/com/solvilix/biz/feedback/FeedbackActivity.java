/*
 * Loads a web page in a web view: a fixed help URL by default, or the user's own feedback list
 * when started with the notify flag. FeedbackUrlListener checks each link the page navigates to.
 * Links matching any of three tracking patterns are resolved to a redirect target off the main
 * thread, then opened by the app router or in this web view. Other links go to the router first;
 * if it declines, they load in place and are stored in feedbackUrl, the page reloaded when a reply
 * event has no link. The activity registers on the event bus in onCreate and unregisters in
 * onDestroy, and it also handles night mode changes by covering or uncovering the web view.
 */
package com.solvilix.biz.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.biz.common.utils.UrlRouter;
import com.solvilix.biz.misc.event.AppletNotifyEvent;
import com.solvilix.biz.misc.event.NightModeChangedEvent;
import com.solvilix.biz.misc.event.FeedbackReplyEvent;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.util.WebViewBinder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.lib.webview.ProgressBayWebView;
import com.solvilix.nightmode.renderer.NightThemeCover;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

import app.webview.WebViewClientAdapter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import track.TrackLinkResolver;
import webview.api.BrowserView;

public class FeedbackActivity extends BizActivity {

    /**
     * The reload target for reply events without a link. It starts as one of two fixed pages and
     * is overwritten by each link the web view loads in place.
     */
    private String feedbackUrl;
    private BrowserView webView;
    /**
     * Read once in onCreate from the "has_notify" extra. When true, the feedback list is loaded
     * and the options menu stays empty.
     */
    private boolean hasNotify;

    /**
     * Matched with find(), so a URL matches when the pattern appears anywhere in it, not only at
     * its start.
     */
    private final Pattern trackPattern = Pattern.compile("(http|https)://www.wordapp.example/track/");
    private final Pattern h10TrackPattern = Pattern.compile("(http|https)://h10.wordapp.example/s/track");
    private final Pattern sitePattern = Pattern.compile("(http|https)://s.wordapp.example");

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_feedback_activity_feedback);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // The same view is kept as a BrowserView for loading and back navigation, and cast to
        // ProgressBayWebView only to attach the title listener.
        ProgressBayWebView progressBarWebView = (ProgressBayWebView) findViewById(R.id.feedback_web_view);
        webView = progressBarWebView;
        // Every link the page navigates to passes through FeedbackUrlListener before the web view
        // loads it.
        webView.setWebViewClient(new FeedbackUrlListener());
        progressBarWebView.setTitleListener(new BrowserView.TitleListener() {
            @Override
            public void onTitleChanged(String title) {
                if (getToolbar() != null) {
                    getToolbar().setTitle(title);
                }
            }
        });
        WebViewBinder.bind(this, webView);
        feedbackUrl = "https://www.wordapp.example/web/help";
        hasNotify = getIntent().getBooleanExtra("has_notify", false);
        // With the flag set, the feedback list is shown instead of the help page and both notify
        // events are posted on every onCreate, including one that re-creates the activity from the
        // same intent.
        if (hasNotify) {
            feedbackUrl = "https://feedback.wordapp.example/feedback/mine";
            webView.loadUrl(feedbackUrl);
            EventBusUtils.post(new AppletNotifyEvent("new_feedback.reply_user"));
            EventBusUtils.post(new AppletNotifyEvent("feedback.replied"));
        } else {
            webView.loadUrl(this.feedbackUrl);
        }

        // Only the night mode in effect at creation is applied here; later switches arrive through
        // the NightModeChangedEvent handler.
        if (NightModeUtils.isNightMode()) {
            NightThemeCover.showCover(webView.getView());
        }

        // Registration lets both onEventMainThread methods receive events, and onDestroy undoes
        // it.
        EventBusUtils.register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu action opens the feedback list, so it is left out when that list is already the
        // loaded page.
        if (!hasNotify) {
            getMenuInflater().inflate(R.menu.biz_feedback_actionbar_feedback, menu);
        }
        // Returning true lets the menu show even when nothing was inflated.
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action opens the feedback list in a separate web activity. Every item, home-up
        // included, still goes to the superclass handler and is then tracked.
        if (R.id.feedback_action == item.getItemId()) {
            startActivity(new WebIntentBuilder(this)
                    .url("https://feedback.wordapp.example/feedback/mine")
                    .webViewListener(DefaultWebViewListener.class)
                    .build());
        }
        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web history first and only leaves the activity when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onCreate assigned the view.
        if (webView != null) {
            webView.release();
        }
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(final FeedbackReplyEvent event) {
        // 加载事件中的链接，为空时重新加载当前链接
        String url = event.getLinkTo();
        // isNotBlank rejects null, empty and whitespace-only links. The fallback reloads the last
        // page loaded in place, which may no longer be the initial page.
        if (StringUtils.isNotBlank(url)) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(feedbackUrl);
        }
    }

    /**
     * Checks run in a fixed order: the three tracking patterns, then the app router. Returning
     * true stops the web view from loading the URL itself.
     */
    private class FeedbackUrlListener extends WebViewClientAdapter {
        @Override
        public boolean shouldOverrideUrl(final String url) {
            if (trackPattern.matcher(url).find()) {
                trackFeedbackUrl(url);
                return true;
            }

            if (h10TrackPattern.matcher(url).find()) {
                trackFeedbackUrl(url);
                return true;
            }

            if (sitePattern.matcher(url).find()) {
                trackFeedbackUrl(url);
                return true;
            }

            // When the router handles the URL, feedbackUrl is left unchanged.
            if (UrlRouter.openUrlWithFlag(FeedbackActivity.this, url, true)) {
                return true;
            }

            // Only URLs that the web view loads itself become the reload target.
            feedbackUrl = url;
            return false;
        }
    }

    /**
     * Shows a progress dialog, resolves the redirect on an IO thread, and delivers the result on
     * the main thread. bindUntilEvent drops the result once the activity is destroyed, so the
     * callbacks never touch a destroyed activity.
     */
    private void trackFeedbackUrl(final String url) {
        showProgressDialog();
        TrackLinkResolver.getInstance(this).resolveRedirect(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<String>() {
                    // Not an override; only onSuccess calls it. A target the router declines is
                    // loaded with loadUrl.
                    public void handleTrackResult(String result) {
                        dismissProgressDialog();
                        if (!UrlRouter.openUrlWithFlag(FeedbackActivity.this, result, true)) {
                            webView.loadUrl(result);
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // handleCommonException gets the error first, and the toast appears only
                        // when it declines.
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        handleTrackResult(result);
                    }
                });
    }

    public static Intent createIntent(Context context, boolean hasNotify) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        // The key matches the one onCreate reads.
        intent.putExtra("has_notify", hasNotify);
        return intent;
    }

    public void onEventMainThread(final NightModeChangedEvent nightModeChangedEvent) {
        if (nightModeChangedEvent.nightMode) {
            NightThemeCover.showCover(webView.getView());
        } else {
            NightThemeCover.hideCover(webView.getView());
        }
    }
}
