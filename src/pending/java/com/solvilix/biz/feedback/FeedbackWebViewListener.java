/*
 * Web view listener for a feedback conversation page. The page opens or hides a native reply box
 * by loading an input-box URL, which a handler in mUrlHandlers claims before the default handling.
 * onReply checks the text and, if pictures are picked, uploads them through PictureFileUtils
 * first; onUploadFinished then calls reply. reply adds the image links as Markdown and posts to
 * FeedbackApi under the feedback id from the intent. PictureFileUtils is set up in the constructor
 * and released in onDestroy. Picture selection comes back through the host's onActivityResult,
 * which refreshes the reply view.
 */
package com.solvilix.biz.feedback;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.PictureFileUtils;
import com.solvilix.biz.feedback.http.FeedbackApi;
import com.solvilix.biz.misc.activity.PictureListActivity;
import com.solvilix.biz.misc.view.ReplyInputView;
import com.solvilix.biz.web.container.WebViewContainer;
import com.solvilix.biz.web.core.IWebView;
import com.solvilix.biz.web.host.WebViewEventListener;
import com.solvilix.biz.web.host.WebViewHost;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

import rx.e.e;
import rx.internal.util.f;

/**
 * 反馈页面的网页监听
 */
public class FeedbackWebViewListener extends DefaultWebViewListener implements PictureFileUtils.UploadCallback, ReplyInputView.ReplyViewListener {

    /**
     * Handlers are tried in list order, and the first one that returns true stops the search.
     */
    public interface UrlHandler {
        /**
         * 拦截 URL
         *
         * @param url URL
         * @return 是否拦截 URL
         */
        boolean handleUrl(String url);
    }

    /**
     * Intent extra key for the feedback id; when the extra is absent mFeedbackId stays null.
     */
    public static final String EXTRA_FEEDBACK_ID = "feedback_id";
    /**
     * Request code for the picture picker, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_PICTURES = 32;

    private String mFeedbackId;
    private BizActivity mActivity;
    private List<UrlHandler> mUrlHandlers = new ArrayList<>();
    private ReplyInputView mReplyView;
    /**
     * Set in onCreate; reply's success path calls reload on it, so onCreate must have run before a
     * reply completes.
     */
    private IWebView mWebView;
    private f mSubscriptionList = new f();

    protected FeedbackWebViewListener(WebViewHost webViewHost) {
        super(webViewHost);
        Intent intent = webViewHost.getIntent();
        if (intent != null) {
            mFeedbackId = intent.getStringExtra(EXTRA_FEEDBACK_ID);
        }
        mActivity = (BizActivity) webViewHost.getActivity();

        // PictureFileUtils is used only through static calls, so its picked-picture state is
        // shared; this init is paired with release in onDestroy.
        PictureFileUtils.init();

        // bind url handler
        mUrlHandlers.add(new UrlHandler() {
            // find() matches anywhere in the URL, and the greedy group runs up to the last "&".
            // For "...input-box?action=open&" the group is "open", but for "...?action=open&a=b&"
            // it is "open&a=b", which hides the view.
            private Pattern pattern = Pattern.compile("example.native.app://webview/feedback/input-box\\?action=(.+)&");

            @Override
            public boolean handleUrl(String url) {
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    if (TextUtils.equals(matcher.group(1), "open")) {
                        showReplyView();
                    } else {
                        hideReplyView();
                    }
                    return true;
                }
                return false;
            }
        });

        // bind activity result
        mWebViewHost.addEventListener(new WebViewEventListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                // Only this request code together with result code 34 refreshes the view; any
                // other result is ignored.
                if (requestCode == REQUEST_CODE_SELECT_PICTURES && resultCode == 34) {
                    // 刷新图片列表
                    mReplyView.refresh();
                }
            }
        });
    }

    @Override
    public boolean onUrlLoading(String url) {
        for (UrlHandler handler : mUrlHandlers) {
            if (handler.handleUrl(url)) return true;
        }
        // URLs that no handler claims fall through to DefaultWebViewListener.
        return super.onUrlLoading(url);
    }

    @Override
    public void onCreate(IWebView webview) {
        super.onCreate(webview);
        mWebView = webview;
    }

    /**
     * The reply view is created on the first "open" inside the container's
     * feedback_reply_container and reused after that.
     */
    private void showReplyView() {
        if (mReplyView != null) {
            mReplyView.show();
        } else {
            WebViewContainer webViewContainer = mWebViewHost.getContainer();
            mReplyView = new ReplyInputView(mWebViewHost.getActivity(), (ViewGroup) webViewContainer.findViewById(R.id.feedback_reply_container));
            mReplyView.setHint("回复管理员：");
            mReplyView.setListener(this);
            mReplyView.show();
        }
    }

    private void hideReplyView() {
        if (mReplyView != null) {
            mReplyView.hide();
        }
    }

    @Override
    public void onUploadFinished(List<String> imageUrls) {
        // Runs after PictureFileUtils.upload finishes and passes the uploaded URLs on to reply.
        reply(imageUrls);
    }

    @Override
    public void onUploadFailure() {
        // Hides the loading indicator shown in onReply before the upload.
        mActivity.hideLoading();
        mActivity.showToast("上传图片失败");
    }

    // 回复消息
    @Override
    public void onReply() {
        // Text that is empty or only whitespace is rejected even when pictures are picked.
        if (StringUtils.isBlank(StringUtils.trim(mReplyView.getText()))) {
            mActivity.showToast("请输入内容");
            return;
        }

        // With no pictures the reply is posted at once; otherwise it continues from
        // onUploadFinished after the upload.
        if (PictureFileUtils.isEmpty()) {
            reply(null);
        } else {
            mActivity.showLoading();
            PictureFileUtils.upload(this);
        }
    }

    // 添加图片
    @Override
    public void onAddImage() {
        // Only the write-storage permission is checked, and it is not requested here; without it a
        // toast is shown and no picker opens.
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            mActivity.showToast("没有存储权限，无法选择图片");
            return;
        }

        Intent intent = PictureListActivity.newIntent(mActivity, 3);
        mActivity.startActivityForResult(intent, REQUEST_CODE_SELECT_PICTURES);
    }

    /**
     * Builds the message from the trimmed text plus one Markdown image line per URL. For example,
     * " hi " with one URL u gives "hi\n\n![<ms>](u)", where the alt text is the current time in
     * milliseconds.
     */
    public void reply(List<String> imageUrls) {
        String content = StringUtils.trim(mReplyView.getText());
        StringBuilder builder = new StringBuilder(content);

        if (imageUrls != null) {
            for (String url : imageUrls) {
                builder.append("\n\n![" + System.currentTimeMillis() + "](" + url + ")");
            }
        }

        mActivity.showLoading();
        // The request is added to the subscription list; on failure the loading indicator is also
        // hidden.
        mSubscriptionList.a(FeedbackApi.getInstance(mActivity)
                .postReply(mFeedbackId, builder.toString())
                .b(e.d())
                .a(rx.a.b.a_2.a())
                .b(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement json) {
                        // On success the page reloads, then the input text and the picked pictures
                        // are cleared before the loading indicator is hidden.
                        mWebView.reload();
                        mReplyView.clear();
                        PictureFileUtils.clear();
                        mActivity.hideLoading();
                        mActivity.showToast("发送成功");
                    }

                    @Override
                    public void onFailure(RespException exception) {
                        mActivity.hideLoading();
                        if (!mActivity.handleError(exception)) {
                            mActivity.showToast(exception.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Releases the shared picture state set up by init in the constructor.
        PictureFileUtils.release();
        super.onDestroy();
    }
}
