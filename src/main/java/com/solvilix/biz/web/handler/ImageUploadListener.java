/*
 * Lets a web page pick one picture from the device and upload it, then hands the result back to
 * the page as a JavaScript call. onUrlLoading recognizes the upload URL, stores its code and
 * callback name, and opens the picture list screen. The host forwards the activity result here,
 * and uploadImage then exchanges the code for a media token, uploads the file, builds the callback
 * script and injects it into the view saved in onCreate. The stored code and callback name link
 * these steps, and they survive activity recreation through the saved instance state bundle.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.model.AliYunOSS;
import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.utils.AliYunClientUtil;
import com.solvilix.biz.common.utils.PictureFileUtils;
import com.solvilix.biz.misc.activity.PictureListActivity;
import com.solvilix.biz.web.host.WebViewHost;
import com.solvilix.kit.MimeUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import app.network.MediaTokenService;
import webview.api.BrowserView;

/**
 * 调用相册选择图片
 * 使用 code 获取凭证后上传图片到 OSS
 * 回调h5方法
 */
public class ImageUploadListener extends WebViewListenerAdapter {

    /**
     * Matched with find(), so the pattern may occur anywhere in the URL, but it must be followed
     * by a '?' and at least one more character.
     */
    private static final String URL_UPLOAD_PUBLIC = "https://web.app.example/web/common/upload/image\\?(.+)";
    private static final Pattern PATTERN_UPLOAD_PUBLIC = Pattern.compile(URL_UPLOAD_PUBLIC);
    private static final String KEY_BUNDLE_UPLOAD_CODE = "KEY_BUNDLE_UPLOAD_CODE";
    private static final String KEY_BUNDLE_UPLOAD_FUNC = "KEY_BUNDLE_UPLOAD_FUNC";
    private static final int PICTURE_LIST_REQUEST_CODE = 3501;
    /**
     * Format of the injected script: the callback name, then the image path, then the full URI,
     * both already JSON-quoted. For example, with the name app.onUpload and a URI whose path is
     * /img/1.png, the script reads app.onUpload("/img/1.png", …), with the quoted full URI string
     * as the second argument.
     */
    private static final String UPLOAD_IMAGE_CALLBACK_FUNC = "%s(%s,%s)";
    /**
     * Accepts only a JavaScript identifier or a dot-separated chain of identifiers, such as
     * app.onUpload. Anything with parentheses, spaces or quotes, like alert(1), fails. The name is
     * pasted unquoted into the script, so this limits what text can reach it.
     */
    private static final Pattern PATTERN_CALLBACK_FUNC =
            Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    private Activity mActivity;
    /**
     * Holds every upload chain so onDestroy can cancel any that are still running.
     */
    private CompositeSubscription mSubs;
    private BrowserView mWebView;

    /**
     * Upload code and callback name from the last accepted upload URL. They are set in
     * onUrlLoading and read only after the picker returns, so they must outlive the picker screen.
     */
    private String mUploadCode;
    private String mUploadCallbackFunc;

    /**
     * Registers with the host so that picker results and instance state pass through this object.
     * Without this registration, no upload would start after a picture is chosen.
     */
    protected ImageUploadListener(WebViewHost host) {
        super(host);

        mActivity = host.getActivity();
        mSubs = new CompositeSubscription();

        host.addActivityCallbacks(new WebViewHost.ActivityCallbacks() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                ImageUploadListener.this.onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onSaveInstanceState(Bundle bundle) {
                ImageUploadListener.this.onSaveInstanceState(bundle);
            }

            @Override
            public void onRestoreInstanceState(Bundle bundle) {
                ImageUploadListener.this.onRestoreInstanceState(bundle);
            }
        });
    }

    /**
     * Acts only on the picker request code combined with result code 34. Any other combination,
     * and any result without an Intent, is ignored with no message. An empty picture path shows a
     * toast and skips the upload.
     */
    private void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (data == null) return;
        switch (requestCode) {
            case PICTURE_LIST_REQUEST_CODE:
                switch (resultCode) {
                    case 34:
                        PictureFileUtils.clearCachedPictures();
                        String filePath = data.getStringExtra(PictureListActivity.RESULT_KEY_SINGLE_PICTURE_PATH);
                        if (TextUtils.isEmpty(filePath)) {
                            showToast("无法获取文件路径，请重试");
                            return;
                        }
                        uploadImage(filePath);
                        break;
                }
                break;
        }
    }

    /**
     * Writes only non-empty values, so after a restore a missing key leaves the matching field
     * untouched.
     */
    private void onSaveInstanceState(Bundle bundle) {
        if (!TextUtils.isEmpty(mUploadCode)) {
            bundle.putString(KEY_BUNDLE_UPLOAD_CODE, mUploadCode);
        }

        if (!TextUtils.isEmpty(mUploadCallbackFunc)) {
            bundle.putString(KEY_BUNDLE_UPLOAD_FUNC, mUploadCallbackFunc);
        }
    }

    /**
     * Reads each key only if it is present, so a bundle saved before any upload request keeps the
     * current field values.
     */
    private void onRestoreInstanceState(Bundle bundle) {
        if (bundle.containsKey(KEY_BUNDLE_UPLOAD_CODE)) {
            mUploadCode = bundle.getString(KEY_BUNDLE_UPLOAD_CODE);
        }

        if (bundle.containsKey(KEY_BUNDLE_UPLOAD_FUNC)) {
            mUploadCallbackFunc = bundle.getString(KEY_BUNDLE_UPLOAD_FUNC);
        }
    }

    /**
     * Needs mUploadCode from onUrlLoading or from a restore. If the code is empty, a toast is
     * shown and no progress dialog opens. Otherwise the dialog stays up until onSuccess or
     * onFailure dismisses it.
     */
    private void uploadImage(String imagePath) {
        if (TextUtils.isEmpty(mUploadCode)) {
            showToast("上传图片失败，请重试（error: empty code）");
            return;
        }
        showProgressDialog();

        MediaTokenService api = MediaTokenService.getInstance(mActivity);
        // The MIME type derived from the file path is sent together with the code when requesting
        // the media token.
        String mineType = MimeUtils.getMimeType(imagePath);
        mSubs.add(api.fetchMediaToken(mUploadCode, mineType)
                .flatMap(new Func1<MediaToken, Observable<Uri>>() {
                    @Override
                    public Observable<Uri> call(MediaToken mediaToken) {
                        return upload(mediaToken);
                    }

                    // Uploads synchronously with the token and parses the storage server's
                    // callback body as JSON. A missing data object gives a null URI and therefore
                    // an error. Any exception is caught and turned into an error whose message
                    // includes the cause, for example the null object that fromJson returns for an
                    // empty body.
                    public Observable<Uri> upload(MediaToken mediaToken) {
                        try {
                            String body = AliYunClientUtil.uploadFile(mActivity, mediaToken, imagePath).getServerCallbackReturnBody();
                            Gson gson = new Gson();
                            AliYunOSS oss = gson.fromJson(body, AliYunOSS.class);
                            Uri finalUri = null;
                            if (oss.data != null) {
                                finalUri = Uri.parse(oss.data.url);
                            }
                            if (finalUri == null) {
                                return Observable.error(new RuntimeException("上传图片失败，请重试（error：finalUri null）"));
                            } else {
                                return Observable.just(finalUri);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return Observable.error(new RuntimeException("上传图片失败，请重试. " + e.getMessage(), e));
                        }
                    }
                })
                .map(new Func1<Uri, String>() {
                    @Override
                    public String call(Uri uri) {
                        return buildCallbackString(uri);
                    }

                    // Gson turns each string into a quoted, escaped JSON string literal, so the
                    // path and URL stay inside their own argument positions.
                    public String buildCallbackString(Uri uri) {
                        Gson gson = new Gson();
                        String url = String.format(UPLOAD_IMAGE_CALLBACK_FUNC, mUploadCallbackFunc,
                                gson.toJson(uri.getPath()),
                                gson.toJson(uri.toString()));
                        return url;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<String>() {
                    @Override
                    public void onSuccess(String javascript) {
                        deliverResult(javascript);
                    }

                    // Closes the dialog before injecting the script. mWebView comes from onCreate,
                    // which must have run by this point.
                    public void deliverResult(String javascript) {
                        dismissProgressDialog();
                        mWebView.injectScript(javascript);
                    }

                    // Failures from any stage of the chain end here: the dialog is closed and the
                    // error message is shown as a toast.
                    @Override
                    public void onFailure(RespException error) {
                        dismissProgressDialog();
                        showToast(error.getMessage());
                    }
                }));
    }

    /**
     * These three UI helpers act only when the host activity is a BizActivity; otherwise they do
     * nothing.
     */
    private void showProgressDialog() {
        if (mActivity instanceof BizActivity) {
            ((BizActivity) mActivity).showProgressDialog();
        }
    }

    private void dismissProgressDialog() {
        if (mActivity instanceof BizActivity) {
            ((BizActivity) mActivity).dismissProgressDialog();
        }
    }

    private void showToast(String text) {
        if (mActivity instanceof BizActivity) {
            ((BizActivity) mActivity).showToast(text);
        }
    }

    /**
     * Stores the browser view that uploadImage later injects the callback script into.
     */
    @Override
    public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
        mWebView = webView;
    }

    /**
     * Claims a URL only when it matches the upload pattern, has a non-empty code, and has a
     * callback_func that is a plain dotted identifier. In that case it stores both values, opens
     * the picture list in single-picture mode and returns true. Every other URL returns false and
     * leaves the stored values unchanged, including a matching URL with bad parameters.
     */
    @Override
    public boolean onUrlLoading(String url) {
        Matcher m = PATTERN_UPLOAD_PUBLIC.matcher(url);
        if (m.find()) {
            Uri u = Uri.parse(url);
            String code = u.getQueryParameter("code");
            String funcName = u.getQueryParameter("callback_func");
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(funcName)) {
                return false;
            }
            if (!PATTERN_CALLBACK_FUNC.matcher(funcName).matches()) {
                return false;
            }

            mUploadCode = code;
            mUploadCallbackFunc = funcName;
            Intent intent = PictureListActivity.newIntent(mActivity, PictureListActivity.EXTRA_MODE_GET_SINGLE_PICTURE);
            mActivity.startActivityForResult(intent, PICTURE_LIST_REQUEST_CODE);
            return true;
        }
        return false;
    }

    /**
     * Cancels pending upload chains so their callbacks do not touch the dialog or the view after
     * destroy. In RxJava 1, anything added to the composite afterwards is unsubscribed at once.
     */
    @Override
    public void onDestroy() {
        mSubs.unsubscribe();
        super.onDestroy();
    }
}
