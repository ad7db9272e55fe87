/*
 * Shows a web page in a WebView and handles a few custom URLs. The start URL comes from the "url"
 * extra. Every finished page is queried by injected JavaScript for its title, description, share
 * URL and share channels, which call back into JSObject and fill shareInfo; refreshShareView then
 * shows the share menu item and the channel options. A payment URL opens PaymentActivity, and a
 * successful result restarts the activity on initialUrl. An upload URL opens a file chooser, and
 * the chosen image is read and uploaded in AvatarUploadTask.
 */
package com.solvilix.community.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.solvilix.CommonWebView;
import com.solvilix.community.CommunityApi;
import com.solvilix.res.R;
import com.solvilix.community.c.ChooserDialog;
import com.solvilix.community.d.ShareMenuHelper;
import com.solvilix.community.model.WebShareInfo;
import com.solvilix.community.payment.PaymentActivity;
import com.solvilix.community.sns.QzoneSharing;
import com.solvilix.community.sns.WechatSharing;
import com.solvilix.community.sns.WeiboSharing;
import com.solvilix.d.AppConfig;
import com.solvilix.g.ImageHelper;
import com.solvilix.model.PayItemInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class SolvilixWebPageActivity extends BaseActivity implements ChooserDialog.FileChooserCallback {
    // 保险页面链接
    public static final String INSURANCE_URL = AppConfig.BASE_URL + "insurance/";
    // 兑换码链接
    public static final String REDEEM_URL = AppConfig.BASE_URL + "redeem_code/redeem/";

    private LinearLayout loadingView;
    CommonWebView webView;
    WebShareInfo shareInfo = new WebShareInfo();
    ChooserDialog dialog;
    ShareMenuHelper shareMenuHelper;
    MenuItem shareMenuItem;
    // Fixed at the start URL and used only to restart after a successful payment, while currentUrl
    // follows navigation and back presses and is what copyUrlToClipboard copies.
    private String initialUrl;
    String currentUrl;

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, SolvilixWebPageActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_solvilix_webpage);

        webView = (CommonWebView) findViewById(R.id.web_view);
        webView.addJavascriptInterface(new JSObject(), "jsobject");
        WebSettings settings = webView.getSettings();
        // JavaScript must be enabled for both the injected javascript: URLs in fetchShareInfo and
        // the "jsobject" interface registered above.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Every page loaded here sees this marker appended to the WebView's default user agent
        // string.
        settings.setUserAgentString(settings.getUserAgentString() + " insurance_supported_v2 ");
        webView.setWebViewClient(new SolvilixWebViewClient());

        loadingView = (LinearLayout) findViewById(R.id.loading);
        dialog = new ChooserDialog();

        // All four share channels start hidden; refreshShareView turns on only those that the
        // loaded page's share_channels meta lists as supported.
        shareMenuHelper = new WebPageShareMenuHelper(this, this, true);
        shareMenuHelper.setQzoneVisible(false);
        shareMenuHelper.setCopyVisible(this, false);
        shareMenuHelper.setWechatVisible(this, false);
        shareMenuHelper.setWeiboVisible(this, false);

        ImageHelper.init(this);

        // Both URLs start equal. shouldOverrideUrlLoading and onBackPressed move currentUrl, but
        // initialUrl is never reassigned.
        initialUrl = currentUrl = getIntent().getStringExtra("url");
        webView.loadUrl(currentUrl);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.biz_actionbar_webpage, menu);
        shareMenuItem = menu.findItem(R.id.action_share);
        // Hidden until a page supplies a non-blank title, a non-blank share URL and at least one
        // supported channel.
        shareMenuItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean ret;
        if (item.getItemId() == R.id.action_share) {
            if (shareMenuHelper != null) {
                // The share menu is anchored to the action bar view of the share item; the event
                // is consumed even when the helper is null.
                shareMenuHelper.show(findViewById(R.id.action_share));
            }
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 101 is the request code passed to startActivityForResult for PaymentActivity, so only a
        // successful payment takes this branch.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            finish();
            // The activity is replaced by a fresh one on the start URL instead of reloading
            // currentUrl in place.
            startActivity(newIntent(this, initialUrl));

            log("restart webview activity: " + initialUrl);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            WebBackForwardList history = webView.copyBackForwardList();
            // currentUrl is set to the history entry one step back before goBack(), so it names
            // the page being returned to rather than the one being left.
            currentUrl = history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl();
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            try {
                // The WebView is detached from its parent before destroy(). Any exception is
                // printed and swallowed so super.onDestroy() still runs.
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    private void showChooserDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        if (!dialog.x()) {
            dialog.show(ft, "dialog");
        }
    }

    @Override
    public void onFileChosen(final String uploadKey, final Uri fileUri) {
        // uploadKey comes with the chooser callback and is handed on unchanged to the upload call.
        String filePath = getFilePathFromUri(this, fileUri);
        new AvatarUploadTask(uploadKey, filePath).execute();
    }

    private String getFilePathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] projection = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // With no cursor or no row, the raw path of the Uri is returned instead; the finally
            // block closes the cursor on both paths.
            if (cursor == null || !cursor.moveToFirst()) {
                return uri.getPath();
            }
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Each loadUrl runs a script that passes one value to the matching JSObject method. The title
    // is the innerHTML of the first title element; the description, share URL and channels each
    // join the content attributes of all meta tags with that name, giving an empty string when
    // none exist.
    private void fetchShareInfo() {
        // fetch share title
        webView.loadUrl(""
                + "javascript:window.jsobject.fetchShareTitle("
                + "(function() { "
                + "var  title = document.getElementsByTagName('title')[0].innerHTML; "
                + "return title; "
                + "})()"
                + ")");

        // fetch share desc
        webView.loadUrl(""
                + "javascript:window.jsobject.fetchShareDesc("
                + "(function() { "
                + "var description = ''; "
                + "var metas = document.getElementsByTagName('meta'); "
                + "var i; "
                + "for (i = 0; i < metas.length; i++){ "
                + "if(metas[i].name == 'description') { "
                + "description += (metas[i].getAttribute('content') || ''); "
                + "} "
                + "} "
                + "return description; "
                + "})()"
                + ")");

        // fetch share url
        webView.loadUrl(""
                + "javascript:window.jsobject.fetchShareUrl("
                + "(function() { "
                + "var share_url = ''; "
                + "var metas = document.getElementsByTagName('meta'); "
                + "var i; "
                + "for (i = 0; i < metas.length; i++){ "
                + "if(metas[i].name == 'share_url') { "
                + "share_url += (metas[i].getAttribute('content') || ''); "
                + "} "
                + "} "
                + "return share_url; "
                + "})()"
                + ")");

        // fetch share channels
        webView.loadUrl(""
                + "javascript:window.jsobject.fetchShareChannels("
                + "(function() { "
                + "var share_channels = ''; "
                + "var metas = document.getElementsByTagName('meta'); "
                + "var i; "
                + "for (i = 0; i < metas.length; i++){ "
                + "if(metas[i].name == 'share_channels') { "
                + "share_channels += (metas[i].getAttribute('content') || ''); "
                + "} "
                + "} "
                + "return share_channels; "
                + "})()"
                + ")");
    }

    private void refreshShareView() {
        // JSObject methods are called from the WebView's JavaScript bridge thread, not the main
        // thread, so menu changes are posted to the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                if (StringUtils.isNotBlank(shareInfo.getTitle()) &&
                        StringUtils.isNotBlank(shareInfo.getUrl()) &&
                        shareInfo.hasSupportedChannels()) {
                    shareMenuItem.setVisible(true);
                    shareMenuHelper.setQzoneVisible(shareInfo.supportQzone());
                    shareMenuHelper.setCopyVisible(SolvilixWebPageActivity.this, shareInfo.supportCopy());
                    shareMenuHelper.setWechatVisible(SolvilixWebPageActivity.this, shareInfo.supportWechat());
                    shareMenuHelper.setWeiboVisible(SolvilixWebPageActivity.this, shareInfo.supportWeibo());
                } else {
                    shareMenuItem.setVisible(false);
                }
            }
        });
    }

    // Registered as "jsobject", the name the fetchShareInfo scripts call through window.jsobject.
    public class JSObject {
        @JavascriptInterface
        public void fetchShareTitle(String title) {
            log("JSObject title: " + title);
            shareInfo.setTitle(StringUtils.trim(title));
            refreshShareView();
        }

        @JavascriptInterface
        public void fetchShareDesc(String desc) {
            log("JSObject desc: " + desc);
            // Unlike the other setters this one does not refresh the share view, because the
            // description is not part of the visibility test.
            shareInfo.setDesc(desc);
        }

        @JavascriptInterface
        public void fetchShareUrl(String url) {
            log("JSObject url: " + url);
            shareInfo.setUrl(url);
            refreshShareView();
        }

        @JavascriptInterface
        public void fetchShareChannels(String channels) {
            log("JSObject channels" + channels);
            // The channel string is split on commas; for example "wechat,weibo" becomes two
            // entries.
            shareInfo.setChannels(StringUtils.split(channels, ","));
            refreshShareView();
        }
    }

    final void shareViaSns() {
        QzoneSharing qzoneSharing = QzoneSharing.getInstance();
        qzoneSharing.share(this, shareInfo.getTitle(), shareInfo.getDesc(), shareInfo.getUrl());
    }

    final void shareViaSnsWithMode(boolean toCircle) {
        WechatSharing wechatSharing = WechatSharing.getInstance();
        wechatSharing.share(this, shareInfo.getTitle(), shareInfo.getDesc(), shareInfo.getUrl(), toCircle);
    }

    final void shareToWeibo() {
        // Weibo gets only the title and URL, while QZone and WeChat also get the description.
        WeiboSharing.share(this, shareInfo.getTitle(), shareInfo.getUrl());
    }

    final void copyUrlToClipboard() {
        // Nothing is copied and no toast is shown when currentUrl is blank.
        if (StringUtils.isNotBlank(currentUrl)) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("text", currentUrl.trim()));
            showToast("链接已复制到剪贴板!");
        }
    }

    class AvatarUploadTask extends AsyncTask<String, Void, byte[]> {

        private String uploadKey;
        private String imageUrl;

        @Override
        protected byte[] doInBackground(final String... params) {
            // params is ignored; the task is started with no arguments and reads the path stored
            // by the constructor.
            return downloadAvatar(params);
        }

        @Override
        protected void onPostExecute(final byte[] result) {
            // onPostExecute runs on the main thread, so the progress dialog and toast in
            // uploadAvatar are shown there.
            uploadAvatar(result);
        }

        public AvatarUploadTask(final String uploadKey, final String imageUrl) {
            this.uploadKey = uploadKey;
            this.imageUrl = imageUrl;
        }

        protected byte[] downloadAvatar(final String... params) {
            return ImageHelper.downloadImage(imageUrl, 500);
        }

        protected void uploadAvatar(final byte[] imageBytes) {
            // A null or empty byte array gives an error toast and no upload.
            if (imageBytes != null && imageBytes.length > 0) {
                showProgressDialog("正在上传...");
                ((CommunityApi) api).uploadImage(getApplicationContext(), uploadKey, imageBytes,
                        new ImageUploadListener(this));
            } else {
                showToast("获取用户头像信息失败");
            }
        }
    }

    private class SolvilixWebViewClient extends WebViewClient {
        private static final String SOLVILIX_URL = "http://www.learnsite.example/";
        private static final String ALIPAY_URL_PATTERN = "learnsite.native.app://checkin/insurance/"
                + "alipay/([0-9]+)/([0-9]+)/([0-9]+)";
        private static final String UPLOAD_IMAGE_URL = "learnsite.native.app://checkin/insurance/"
                + "uploadImage/";

        private final Pattern alipayPattern = Pattern.compile(ALIPAY_URL_PATTERN);

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The WebView stays hidden behind the loading view until the page finishes.
            loadingView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // Share info is fetched again after every finished page, so the menu follows the page
            // now shown.
            fetchShareInfo();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret = true;
            log("WebView url loading: " + url);
            // Returning true with an explicit loadUrl keeps pages under this base URL inside the
            // WebView and records them in currentUrl.
            if (StringUtils.startsWith(url, SOLVILIX_URL)) {
                currentUrl = url;
                webView.loadUrl(url);
            } else {
                Matcher matcher = alipayPattern.matcher(url);
                // find() matches the pattern anywhere in the URL. For example
                // ".../insurance/alipay/12/34/7" gives itemId 12, titleId 34 and 7 days.
                if (matcher.find()) {
                    long itemId = Long.valueOf(matcher.group(1));
                    long titleId = Long.valueOf(matcher.group(2));
                    int days = Integer.valueOf(matcher.group(3));
                    PayItemInfo info = new PayItemInfo(itemId, titleId, days);

                    Intent intent = PaymentActivity.newIntent(getApplicationContext(), info);
                    startActivityForResult(intent, 101);
                } else if (StringUtils.equals(UPLOAD_IMAGE_URL, url)) {
                    showChooserDialog();
                } else {
                    ret = super.shouldOverrideUrlLoading(view, url);
                }
            }
            return ret;
        }
    }
}
