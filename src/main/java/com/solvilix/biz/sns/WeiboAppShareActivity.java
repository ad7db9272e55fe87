/*
 * Shares a ShareInfo to Weibo through the Weibo SDK and reports the result to the app's server.
 * createIntent stores the ShareInfo as JSON. On a fresh start handleShareInfo reads it back and
 * either downloads a remote image, decodes a local file or sends text alone. Every path ends in
 * shareTextAndImage, which sends the request with the share URL as its transaction. Weibo's answer
 * arrives as an intent that onResponse reads: success hands the transaction to reportShareResult,
 * and other codes show a toast and close the screen.
 */
package com.solvilix.biz.sns;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.api.client.ShareApi;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WeiboAppShareActivity extends BizActivity implements IWeiboHandler.Response {

    /**
     * Created and registered in onCreate; used both to send the request and to read Weibo's
     * answer.
     */
    private IWeiboShareAPI shareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareApi = WeiboShareSDK.createWeiboAPI(this, SnsConfigs.getAppKey(this));
        shareApi.registerApp();
        // A saved state means the activity was recreated after the share was already sent, so only
        // the answer in the intent is read and the share is not sent twice.
        if (savedInstanceState != null) {
            shareApi.handleWeiboResponse(getIntent(), this);
        } else {
            handleShareInfo();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo returns to this activity with a new intent carrying its response.
        shareApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // A null response is ignored and the screen stays open.
        if (baseResponse != null) {
            switch (baseResponse.errCode) {
                case WBConstants.ErrorCode.ERR_OK: {
                    // The transaction is the trimmed share URL set in shareTextAndImage.
                    reportShareResult(baseResponse.transaction);
                    break;
                }
                case WBConstants.ErrorCode.ERR_CANCEL: {
                    showToast("取消分享");
                    finish();
                    break;
                }
                case WBConstants.ErrorCode.ERR_FAIL: {
                    // trimToEmpty turns a null errMsg into an empty string, so the toast ends
                    // after the colon.
                    showToast("分享失败：" + StringUtils.trimToEmpty(baseResponse.errMsg));
                    finish();
                    break;
                }
                default: {
                    finish();
                    break;
                }
            }
        }
    }

    private void handleShareInfo() {
        final ShareInfo shareInfo = Model.fromJson(getIntent().getStringExtra("share_info"),
                ShareInfo.class);
        // imageUrl wins over imagePath when both are set; with neither, the text is sent without
        // an image.
        if (shareInfo != null) {
            if (StringUtils.isNotBlank(shareInfo.imageUrl)) {
                shareRemoteImage(shareInfo);
            } else if (StringUtils.isNotBlank(shareInfo.imagePath)) {
                shareLocalImage(shareInfo);
            } else {
                shareTextAndImage(shareInfo);
            }
        }
    }

    private void shareLocalImage(final ShareInfo shareInfo) {
        // The file is decoded on an io thread while the dialog is shown; the result comes back on
        // the main thread.
        showProgressDialog("正在获取分享图片");
        Observable
                .just(shareInfo.imagePath)
                .flatMap(new Func1<String, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(String path) {
                        Bitmap bitmap = null;
                        try {
                            // decodeFile gives null for a missing or unreadable file, and an
                            // exception is caught so null still reaches the subscriber.
                            bitmap = BitmapFactory.decodeFile(path);
                        } catch (Exception error) {
                            error.printStackTrace();
                        }
                        return Observable.just(bitmap);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Bitmap>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        // A null bitmap (decode failed) dismisses the progress dialog and ends
                        // the activity without sending.
                        if (bitmap != null) {
                            shareInfo.bitmap = bitmap;
                            shareTextAndImage(shareInfo);
                            dismissProgressDialog();
                        } else {
                            dismissProgressDialog();
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        dismissProgressDialog();
                        showToast(error.getMessage());
                    }
                });
    }

    private void shareRemoteImage(final ShareInfo shareInfo) {
        showProgressDialog("正在获取分享图片");
        Observable
                .create(new Observable.OnSubscribe<Bitmap>() {
                    @Override
                    public void call(Subscriber<? super Bitmap> subscriber) {
                        InputStream input = null;
                        try {
                            input = new URL(shareInfo.imageUrl).openStream();
                            // decodeStream gives null for data that is not an image, which
                            // onSuccess treats like a failed decode.
                            subscriber.onNext(BitmapFactory.decodeStream(input));
                            subscriber.onCompleted();
                        } catch (Exception error) {
                            subscriber.onError(error);
                        } finally {
                            if (input != null) {
                                try {
                                    input.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Bitmap>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // Same handling as the local path: a null bitmap closes the screen without
                        // sending.
                        if (bitmap != null) {
                            shareInfo.bitmap = bitmap;
                            shareTextAndImage(shareInfo);
                            dismissProgressDialog();
                        } else {
                            dismissProgressDialog();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // On failure handleRespException dismisses the progress dialog, and the
                        // activity ends.
                        if (!handleRespException(error)) {
                            showToast(error.getMessage());
                        }
                        finish();
                    }
                });
    }

    private void shareTextAndImage(ShareInfo shareInfo) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        if (StringUtils.isNotBlank(shareInfo.text)) {
            StringBuilder builder = new StringBuilder();
            builder.append(shareInfo.text);
            if (StringUtils.isNotBlank(shareInfo.url)) {
                builder.append(" ");
                if (StringUtils.startsWith(shareInfo.url, "www")) {
                    builder.append("http://");
                }
                builder.append(shareInfo.url);
            }
            TextObject textObject = new TextObject();
            textObject.text = builder.toString();
            message.textObject = textObject;
        }
        if (shareInfo.bitmap != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(shareInfo.bitmap);
            message.imageObject = imageObject;
        }
        SendMultiMessageToWeiboRequest request
                = new SendMultiMessageToWeiboRequest();
        // The URL travels as the transaction so onResponse can report it; a blank URL gives an
        // empty transaction, and reportShareResult then skips the server call.
        request.transaction = StringUtils.trimToEmpty(shareInfo.url);
        request.multiMessage = message;
        shareApi.sendRequest(this, request);
    }

    /**
     * Every outcome closes the screen. A blank transaction counts as success without a request,
     * and a failed report closes without a message.
     */
    private void reportShareResult(String transaction) {
        if (StringUtils.isBlank(transaction)) {
            showToast("分享成功");
            finish();
        } else {
            ShareApi.getInstance(this)
                    .reportShare(transaction)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new SBRespHandler<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement respData) {
                            showToast("分享成功");
                            finish();
                        }

                        @Override
                        public void onFailure(RespException error) {
                            finish();
                        }

                        @Override
                        public void onAuthenticationFailure() {
                            showToast("登录超时");
                            finish();
                        }
                    });
        }
    }

    /**
     * The ShareInfo travels as a JSON string extra, read back by handleShareInfo on a fresh start.
     */
    public static Intent createIntent(Context context, ShareInfo shareInfo) {
        Intent intent = new Intent(context, WeiboAppShareActivity.class);
        intent.putExtra("share_info", Model.toJson(shareInfo));
        return intent;
    }

}
