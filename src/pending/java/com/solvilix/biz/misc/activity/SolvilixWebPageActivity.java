/*
 * Hosts a web page in an X5WebView and bridges it to native features. onCreate configures the
 * view, registers a JSObject bridge and loads the url extra; after each page finishes,
 * fetchShareInfo injects scripts that send the title and share meta tags back through that bridge
 * into shareInfo, and the share menu item appears once title and url are non-blank. WebPageClient
 * intercepts native-scheme links: a payment link opens PaymentActivity for request 101, and a
 * successful result relaunches this screen on originalUrl; an upload link opens
 * InsuranceUploadDialog, whose chosen image is resolved to a path and uploaded.
 */
package com.solvilix.biz.misc.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.solvilix.R;
import com.solvilix.base.http.HttpUrlBuilder;
import com.solvilix.base.http.cookiestore.CookieSyncManager;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.cview.X5WebView;
import com.solvilix.biz.common.model.PayItemInfo;
import com.solvilix.biz.common.model.WebShareInfo;
import com.solvilix.biz.common.utils.UrlHandler;
import com.solvilix.biz.insurance.InsuranceUploadDialog;
import com.solvilix.biz.payment.PaymentActivity;
import com.solvilix.biz.sns.SnsSharing;
import com.solvilix.biz.sns.WechatSharing;
import com.solvilix.biz.sns.WeiboSharing;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.f_2;
import rx.schedulers.Schedulers;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class SolvilixWebPageActivity extends BaseActivity
    implements InsuranceUploadDialog.OnImageSelectedListener {

  // Absolute URLs resolved once, at class load, by HttpUrlBuilder from these site paths.
  public static final String INSURANCE_URL =
      HttpUrlBuilder.getAbsoluteUrl("/insurance/");

  public static final String REDEEM_CODE_URL =
      HttpUrlBuilder.getAbsoluteUrl("/redeem_code/redeem/");

  X5WebView webView;
  private LinearLayout loadingView;
  InsuranceUploadDialog dialogHelper;
  com.solvilix.biz.misc.share.SharePopup shareHelper;
  MenuItem shareMenuItem;
  WebShareInfo shareInfo = new WebShareInfo();
  // Address of the page in view: set from the url extra, replaced when an in-site link is
  // followed, and copied by copyShareUrl.
  String currentUrl;
  /* 打开页面时的原始URL，支付完成后用它重新打开页面 */
  private String originalUrl;

  public static Intent createIntent(Context context, String url) {
    Intent intent = new Intent(context, SolvilixWebPageActivity.class);
    intent.putExtra("url", url);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_solvilix_webpage);

    webView = (X5WebView) findViewById(R.id.web_view);
    // Registered before any load so page scripts, the ones injected by fetchShareInfo included,
    // can call window.jsobject.
    webView.addJavascriptInterface(new JSObject(), "jsobject");
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    // LOAD_NO_CACHE makes each load go to the network; the appended user-agent token is sent with
    // every request.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webSettings.setUserAgentString(webSettings.getUserAgentString()
        + " insurance_supported_v2 ");
    webView.setWebViewClient(new WebPageClient());
    loadingView = (LinearLayout) findViewById(R.id.loading);
    dialogHelper = new InsuranceUploadDialog();
    shareHelper = new WebPageSharePopup(this, this, true);
    shareHelper.setShowCopyLink(false);
    shareHelper.initWechat(this, false);
    shareHelper.initWeibo(this, false);
    shareHelper.initQq(this, false);
    // Cookie sync runs before the first loadUrl so the initial request can carry those cookies.
    CookieSyncManager.syncCookieToX5Webview(this);
    originalUrl = currentUrl = getIntent().getStringExtra("url");
    webView.loadUrl(currentUrl);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.biz_actionbar_webpage, menu);
    shareMenuItem = menu.findItem(R.id.action_share);
    // Hidden until shareInfo has both a title and a url; refreshShareButton flips it later.
    shareMenuItem.setVisible(false);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled;

    if (item.getItemId() == R.id.action_share) {
      if (shareHelper != null) {
        shareHelper.show(findViewById(R.id.action_share));
      }
      handled = true;
    } else {
      handled = super.onOptionsItemSelected(item);
    }
    return handled;

  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request 101 is the payment flow started in shouldOverrideUrlLoading. On success this screen
    // finishes and a fresh instance reopens originalUrl, not currentUrl, so the page starts over;
    // any other result takes the default path.
    if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
      finish();
      startActivity(SolvilixWebPageActivity.createIntent(SolvilixWebPageActivity.this, originalUrl));
      log("restart webview activity: " + originalUrl);
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onBackPressed() {
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  private class WebPageClient extends WebViewClient {

    private final Pattern checkinPattern =
        Pattern.compile("shanbay.native.app://checkin/insurance/alipay/([0-9]+)/([0-9]+)/([0-9]+)");

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      // The loading view and the web view swap on every start and finish, so the page stays hidden
      // while each navigation loads.
      loadingView.setVisibility(View.VISIBLE);
      webView.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      loadingView.setVisibility(View.GONE);
      webView.setVisibility(View.VISIBLE);
      // Share info is requested again after every finished page; the values arrive asynchronously
      // through JSObject.
      fetchShareInfo();

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      log("WebView url loading: " + url);
      boolean handled = true;
      final Matcher matcher = checkinPattern.matcher(url);
      // Checks run in order and the first match wins; every branch but the last returns true, so
      // the web view does not navigate itself. find() searches anywhere in the url: a link ending
      // in /12/34/6 gives itemId 12, cardId 34 and 6 months. The groups hold digits only, so
      // parsing fails only on numbers too large for long or int.
      if (matcher.find()) {
        long itemId = Long.valueOf(matcher.group(1));
        long cardId = Long.valueOf(matcher.group(2));
        int months = Integer.valueOf(matcher.group(3));
        PayItemInfo payItemInfo = new PayItemInfo(itemId, cardId, months);
        Intent intent = PaymentActivity.createIntent(getApplicationContext(), payItemInfo);
        startActivityForResult(intent, 101);
      } else if (StringUtils.equals("solvilix.native.app://checkin/insurance/uploadImage/", url)) {
        showDialog();
      } else if (UrlHandler.handle(SolvilixWebPageActivity.this, url, true)) {
        // do nothing
      } else if (StringUtils.startsWith(url, "http://www.learning-site.example/")) {
        currentUrl = url;
        webView.loadUrl(url);
      } else {
        handled = super.shouldOverrideUrlLoading(view, url);
      }
      return handled;
    }
  }

  private void showDialog() {
    // The dialog is shown under the tag "dialog" only while dialogHelper.q() returns false.
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    ft.a(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    if (!dialogHelper.q()) {
      dialogHelper.show(ft, "dialog");
    }
  }

  @Override
  public void onImageSelected(String type, Uri uri) {
    // The type string from the dialog is passed on as identityNo, after the content uri is
    // resolved to a file path.
    uploadImage(type, getPathFromUri(this, uri));
  }

  @SuppressWarnings("deprecation")
  private String getPathFromUri(Context context, Uri contentUri) {
    Cursor cursor = null;
    try {
      String[] proj = { MediaStore.Images.Media.DATA };
      cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
      // Reads the DATA column of the first row; the cursor is closed in finally whether or not the
      // read succeeds.
      int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
      cursor.moveToFirst();
      return cursor.getString(column_index);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  // Page script invokes these methods, and WebView bridge calls may run off the UI thread, so menu
  // changes go through refreshShareButton, which posts to the UI thread.
  public class JSObject {

    @JavascriptInterface
    public void fetchShareTitle(String response) {
      log("JSObject title: " + response);
      shareInfo.setTitle(StringUtils.trim(response));
      refreshShareButton();
    }

    @JavascriptInterface
    public void fetchShareDesc(String response) {
      log("JSObject desc: " + response);
      // The description does not affect button visibility, so no refresh follows.
      shareInfo.setDesc(response);
    }

    @JavascriptInterface
    public void fetchShareUrl(String response) {
      log("JSObject url: " + response);
      shareInfo.setUrl(response);
      refreshShareButton();
    }

    @JavascriptInterface
    public void fetchShareChannels(String response) {
      log("JSObject channels" + response);
      // Splits on commas with no empty entries for adjacent commas; an empty string gives an empty
      // array and null stays null.
      shareInfo.setChannels(StringUtils.split(response, ","));
      refreshShareButton();
    }
  }

  private void fetchShareInfo() {
    webView.loadUrl("javascript:window.jsobject.fetchShareTitle((function() {"
        + " var  title = document.getElementsByTagName('title')[0].innerHTML;"
        + " return title; })())");

    // Each meta script concatenates the content of every meta tag with the matching name and
    // returns an empty string when none exists, so the callback gets '' rather than a missing
    // value.
    webView.loadUrl("javascript:window.jsobject.fetchShareDesc((function() {"
        + " var description = '';"
        + " var metas = document.getElementsByTagName('meta');"
        + " var i;"
        + " for (i = 0; i < metas.length; i++){"
        + " if(metas[i].name == 'description') {"
        + " description += (metas[i].getAttribute('content') || '');"
        + " }"
        + " }"
        + " return description; })())");

    webView.loadUrl("javascript:window.jsobject.fetchShareUrl((function() {"
        + " var share_url = '';"
        + " var metas = document.getElementsByTagName('meta');"
        + " var i;"
        + " for (i = 0; i < metas.length; i++){"
        + " if(metas[i].name == 'share_url') {"
        + " share_url += (metas[i].getAttribute('content') || '');"
        + " }"
        + " }"
        + " return share_url; })())");

    webView.loadUrl("javascript:window.jsobject.fetchShareChannels((function() {"
        + " var share_channels = '';"
        + " var metas = document.getElementsByTagName('meta');"
        + " var i;"
        + " for (i = 0; i < metas.length; i++){"
        + " if(metas[i].name == 'share_channels') {"
        + " share_channels += (metas[i].getAttribute('content') || '');"
        + " }"
        + " }"
        + " return share_channels; })())");
  }

  private void refreshShareButton() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // shareMenuItem stays null until onCreateOptionsMenu runs, and bridge callbacks can arrive
        // before that.
        if (shareMenuItem != null) {
          shareMenuItem.setVisible(StringUtils.isNotBlank(shareInfo.getTitle()) &&
              StringUtils.isNotBlank(shareInfo.getUrl()));
        }
      }
    });
  }

  final void shareViaWechat() {
    SnsSharing.getInstance().share(this, shareInfo.getTitle(),
        shareInfo.getDesc(), shareInfo.getUrl());
  }

  private void shareViaSns(boolean isTimeline) {
    WechatSharing.getInstance().share(this, shareInfo.getTitle(),
        shareInfo.getDesc(), shareInfo.getUrl(), isTimeline);
  }

  final void shareToWeibo() {
    WeiboSharing.share(this, shareInfo.getTitle(), shareInfo.getUrl());
  }

  // Copies currentUrl, the page in view, not the share url read from the meta tags; nothing
  // happens when it is blank.
  final void copyShareUrl() {
    if (StringUtils.isNotBlank(currentUrl)) {
      ClipboardManager clipboard =
          (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
      clipboard.setPrimaryClip(ClipData.newPlainText("text", currentUrl.trim()));
      showToast("链接已复制到剪贴板!");
    }
  }

  @Override
  protected void onDestroy() {
    // The web view is detached and emptied before destroy; exceptions are printed and swallowed so
    // super.onDestroy still runs.
    if (webView != null) {
      try {
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
          parent.removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    super.onDestroy();
  }

  // The chain starts from ImageFileUploader built on imagePath, continues with
  // InsuranceImageSubmitter built with identityNo and ends in ImageUploadSubscriber;
  // bindUntilEvent(DESTROY) ends it when the activity is destroyed. The progress dialog is shown
  // before the chain is subscribed.
  private void uploadImage(final String identityNo, final String imagePath) {
    showProgressDialog("正在上传...");
    f_2.a(new ImageFileUploader(this, imagePath))
        .d(new InsuranceImageSubmitter(this, identityNo))
        .b(Schedulers.b())
        .a(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .b(new ImageUploadSubscriber(this));
  }

}
