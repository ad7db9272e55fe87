/*
 * Shows one help article. onCreate sets up the WebView with its link client, no caching, an app
 * user agent and a text zoom matched to the user's font size, then requests the article named by
 * the "slug" intent extra. The request runs on an IO thread and delivers on the main thread.
 * bindUntilEvent ties it to DESTROY, so no result arrives after onDestroy. The returned HTML is
 * wrapped with a day or night stylesheet from assets before loading. The menu's feedback item
 * opens NewFeedbackActivity and closes this screen.
 */
package com.solvilix.biz.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.ExternalLinkUtils;
import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.biz.feedback.http.help.HelpApi;
import com.solvilix.biz.common.model.HelpDetail;
import com.solvilix.biz.web.util.WebViewBinder;
import com.solvilix.lib.webview.BayWebView;
import com.trello.rxlifecycle.ActivityEvent;

import org.apache.commons.lang.StringUtils;

import app.webview.WebViewClientAdapter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HelpDetailActivity extends BizActivity {

    private BayWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_feedback_activity_help_detail);

        DetailWebClient webClient = new DetailWebClient();
        webView = findViewById(R.id.html);
        webView.setWebViewClient(webClient);
        // LOAD_NO_CACHE sends every load to the network instead of the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        ((WebView) webView.getRawWebView()).getSettings().setUserAgentString(getUserAgent());
        webView.getSettings().setTextZoom(getTextSizeScale());
        WebViewBinder.bind(this, webView);
        // A missing extra gives null, which is passed on as it is.
        loadHelpDetail(getIntent().getStringExtra("slug"));
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Stops any page load still in progress before the activity is torn down.
            webView.stopLoading();
        }
        super.onDestroy();
    }

    private void loadHelpDetail(String slug) {
        showProgressDialog();
        HelpApi.getInstance(this).getHelpDetail(slug)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<HelpDetail>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<HelpDetail>() {
                    @Override
                    public void onSuccess(HelpDetail helpDetail) {
                        // With the asset base URL, the relative stylesheet link from wrapHtml
                        // resolves into the app's assets, for example feedback/css/style.css.
                        webView.loadDataWithBaseURL("file:///android_asset/",
                                wrapHtml(helpDetail.content.contentHtml),
                                "text/html", "utf-8", null);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // handleError gets the first chance at the error; only when it returns
                        // false is the message shown as a toast.
                        if (!handleError(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.biz_feedback_actionbar_help, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // After starting NewFeedbackActivity and calling finish, execution still goes on to the
        // superclass handler and tracking below.
        if (item.getItemId() == R.id.feedback) {
            Intent intent = new Intent(this, NewFeedbackActivity.class);
            startActivity(intent);
            finish();
        }

        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    /**
     * Wraps the fragment in a full HTML document; night mode picks style.night.css in place of
     * style.css. The fragment is appended as it is, and a null one is appended as the text "null".
     */
    private String wrapHtml(String html) {
        StringBuilder sb = new StringBuilder();
        if (!NightModeUtils.isNightMode()) {
            sb.append("<HTML>" +
                    "<HEAD>" +
                    "<LINK href=\"feedback/css/style.css\" type=\"text/css\" rel=\"stylesheet\"/>" +
                    "</HEAD><body>");
        } else {
            sb.append("<HTML>" +
                    "<HEAD>" +
                    "<LINK href=\"feedback/css/style.night.css\" type=\"text/css\" rel=\"stylesheet\"/>" +
                    "</HEAD><body>");
        }
        sb.append(html);
        sb.append("</body></HTML>");
        return sb.toString();
    }

    /**
     * 把 textsize17 在用户字体大小下的尺寸换算成它标准尺寸 (17dp) 的百分比，用作 WebView 的文字尺寸比例.
     *
     * @return WebView 文字尺寸百分比
     * @see WebSettings#setTextZoom(int)
     */
    private int getTextSizeScale() {
        // The dimension is in pixels; dividing by density gives dp, which keeps the user's font
        // scale, for example 17sp at font scale 1.3 gives 22.1dp, 130 percent of 17.
        float textSize17Px = getResources().getDimension(R.dimen.textsize17);
        float textSize17Dp = textSize17Px / getResources().getDisplayMetrics().density;
        // The cast truncates toward zero, so a value such as 114.9 becomes 114.
        return (int) (textSize17Dp * 100 / 17);
    }

    /**
     * Builds "package/version (Android,release,model,manufacturer)"; if reading the package info
     * throws, the version part becomes "unknown".
     */
    private String getUserAgent() {
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return getPackageName() + "/" + version + " (Android,"
                    + android.os.Build.VERSION.RELEASE + ","
                    + android.os.Build.MODEL + ","
                    + android.os.Build.MANUFACTURER + ")";
        } catch (Exception e) {
            e.printStackTrace();
            return getPackageName() + "/" + "unknown" + " (Android,"
                    + android.os.Build.VERSION.RELEASE + ","
                    + android.os.Build.MODEL + ","
                    + android.os.Build.MANUFACTURER + ")";
        }
    }

    private class DetailWebClient extends WebViewClientAdapter {
        private final String homeUrl = "http://www.app.example/";

        @Override
        public void onPageFinished(String url) {
            // Scrolls back to the top after each page finishes, so a newly loaded article opens at
            // its start.
            webView.getView().scrollTo(0, 0);
        }

        @Override
        public boolean shouldOverrideUrl(String url) {
            if (StringUtils.startsWith(url, homeUrl)) {
                webView.loadUrl(url);
                return true;
            } else if (ExternalLinkUtils.handleLink(HelpDetailActivity.this, url)) {
                return true;
            } else if (url.startsWith("http://")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception ignore) {

                }
                return true;
            }
            return true;
        }
    }
}
