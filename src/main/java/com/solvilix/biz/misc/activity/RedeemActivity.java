/*
 * Shows the redeem-code web page in an in-app browser and routes links and scanned codes away from
 * it. RedeemWebClient sends links matching any of the three URL patterns to handleTrackUrl, which
 * resolves them off the main thread and opens the result through UrlRouter or the WebView. Other
 * links go to UrlRouter, and only links it declines load in place and update currentUrl. A scan
 * menu item asks for camera permission where needed and starts the scanner, whose result is routed
 * much the same way; event-bus handlers reload the page or toggle the night cover.
 */
package com.solvilix.biz.misc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.R;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.biz.common.utils.UrlRouter;
import com.solvilix.biz.misc.event.FeedbackReplyEvent;
import com.solvilix.biz.misc.event.NightModeChangedEvent;
import com.solvilix.biz.payment.PaymentResultEvent;
import com.solvilix.biz.web.util.WebViewBinder;
import com.solvilix.lib.webview.ProgressBayWebView;
import com.solvilix.nightmode.renderer.NightThemeCover;
import com.solvilix.tools.qrcode.CaptureActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

import app.webview.WebViewClientAdapter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import track.TrackLinkResolver;
import webview.api.BrowserView;

public class RedeemActivity extends BizActivity {

    private BrowserView webView;

    /**
     * Starts as the redeem page and is replaced by every link the web client lets the WebView load
     * itself; a FeedbackReplyEvent without a link reloads it.
     */
    private String currentUrl;

    /**
     * Each pattern is used with find(), so it matches anywhere in the string, not only at its
     * start.
     */
    private final Pattern trackUrlPattern = Pattern.compile("(http|https)://www.vocabapp.example/track/");

    private final Pattern h10UrlPattern = Pattern.compile("(http|https)://h10.vocabapp.example/s/track");

    private final Pattern sUrlPattern = Pattern.compile("(http|https)://s.vocabapp.example");

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_redeem);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        ProgressBayWebView webViewContainer =
                (ProgressBayWebView) findViewById(R.id.web_view);
        webView = webViewContainer;
        webView.setWebViewClient(new RedeemWebClient());
        // The toolbar title follows the page title; getToolbar looks the view up again on each
        // call.
        webViewContainer.setTitleListener(new BrowserView.TitleListener() {
            @Override
            public void onTitleChanged(String title) {
                if (getToolbar() != null) {
                    getToolbar().setTitle(title);
                }
            }
        });
        WebViewBinder.bind(this, webView);
        currentUrl = "https://www.vocabapp.example/redeem_code/redeem/";
        webView.loadUrl(currentUrl);
        // The night cover is applied once here from the current mode; later changes arrive as
        // NightModeChangedEvent.
        if (NightModeUtils.isNightMode()) {
            NightThemeCover.showCover(webView.getView());
        }
        // Pairs with the unregister in onDestroy; the onEventMainThread handlers below depend on
        // this registration.
        EventBusUtils.register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.biz_actionbar_redeem, menu);
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.scan) {
            // Below Android M, camera access is granted at install time, so the scanner starts at
            // once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(this,
                        android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Request code 35 is matched in onRequestPermissionsResult, which starts the
                    // scanner when the first result is granted.
                    ActivityCompat.requestPermissions(RedeemActivity.this,
                            new String[]{android.Manifest.permission.CAMERA},
                            35);
                } else {
                    startScanner();
                }
            } else {
                startScanner();
            }
        }
        // Every item, including scan, still goes to the superclass and is then tracked; the
        // superclass result is what gets returned.
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return onOptionsItemSelected;
    }

    private void startScanner() {
        // Request code 34 is matched in onActivityResult, which reads the scanned text from the
        // "result" extra.
        startActivityForResult(
                new Intent(this, CaptureActivity.class),
                34
        );
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web history; only when that history is empty does the activity
        // close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before the superclass teardown, and the event-bus registration
        // is dropped after it.
        if (webView != null) {
            webView.release();
        }
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults array, which Android delivers when the request is interrupted,
        // falls through to the superclass just like other request codes.
        if (requestCode == 35 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanner();
            } else {
                showToast("授权失败");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent skips routing; the superclass is called afterwards in every case.
        if (requestCode == 34) {
            if (data != null) {
                String barCodeResult = data.getStringExtra("result");
                // Scanned text matching the track pattern is resolved by the server first; any
                // other text goes straight to UrlRouter.openUrl.
                if (trackUrlPattern.matcher(barCodeResult).find()) {
                    handleTrackUrl(barCodeResult);
                } else {
                    UrlRouter.openUrl(this, barCodeResult);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Track links are resolved by the server before the target is opened.
    private void handleTrackUrl(String input) {
        showProgressDialog();
        // The request runs on an IO thread, delivers on the main thread and is bound to DESTROY,
        // so its callbacks stop once the activity is destroyed.
        TrackLinkResolver.getInstance(this).resolveRedirect(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<String>() {
                    @Override
                    public void onSuccess(String data) {
                        dismissProgressDialog();
                        // UrlRouter gets the first chance at the resolved target with the flag
                        // set; only when it declines is the target loaded in the WebView.
                        if (!UrlRouter.openUrlWithFlag(RedeemActivity.this, data, true)) {
                            webView.loadUrl(data);
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // The error is offered to the activity's shared handler first; its message
                        // is shown only if that handler declines it.
                        if (!RedeemActivity.this.handleRespException(error)) {
                            showMessage(error.getMessage());
                        }
                    }
                });
    }

    /**
     * A non-blank link from a payment result replaces the current page; a blank or null one leaves
     * the page as it is.
     */
    public void onEventMainThread(PaymentResultEvent event) {
        String linkTo = event.getLinkTo();
        if (StringUtils.isNotBlank(linkTo)) {
            webView.loadUrl(linkTo);
        }
    }

    /**
     * Unlike the payment handler, a blank link here reloads currentUrl, the last page the WebView
     * loaded itself.
     */
    public void onEventMainThread(FeedbackReplyEvent event) {
        String linkTo = event.getLinkTo();
        if (StringUtils.isNotBlank(linkTo)) {
            webView.loadUrl(linkTo);
        } else {
            webView.loadUrl(currentUrl);
        }
    }

    public void onEventMainThread(NightModeChangedEvent event) {
        if (event.nightMode) {
            NightThemeCover.showCover(webView.getView());
        } else {
            NightThemeCover.hideCover(webView.getView());
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, RedeemActivity.class);
    }

    /**
     * The three patterns are checked before UrlRouter, so a matching link is always resolved
     * rather than routed directly; only the final branch returns false and records the link as
     * currentUrl.
     */
    private class RedeemWebClient extends WebViewClientAdapter {
        @Override
        public boolean shouldOverrideUrl(String url) {
            if (trackUrlPattern.matcher(url).find()) {
                handleTrackUrl(url);
                return true;
            } else if (h10UrlPattern.matcher(url).find()) {
                handleTrackUrl(url);
                return true;
            } else if (sUrlPattern.matcher(url).find()) {
                handleTrackUrl(url);
                return true;
            } else if (UrlRouter.openUrlWithFlag(RedeemActivity.this, url, true)) {
                return true;
            } else {
                currentUrl = url;
                return false;
            }
        }
    }
}
