/*
 * Posts a text with its link, and an image when the data carries one, to Weibo through the Weibo
 * SDK, and reports the outcome to a single listener. share builds the multi-message request and
 * remembers the data in sharing. The activity's onNewIntent must pass its intent on to onNewIntent
 * here, which maps the SDK's error code to success, cancel or failure for that remembered data.
 * After release drops the listener, any later result is ignored.
 */
package com.solvilix.biz.sharing.sdk.weibo;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.solvilix.biz.sns.SnsUtils;

/**
 * 通过微博 SDK 分享文字和配图
 */
public class WeiboSharer {

    public interface Listener {
        void onShareSucceeded(WeiboShareData data);

        void onShareFailed(WeiboShareData data);

        void onShareCanceled(WeiboShareData data);
    }

    private final Activity activity;
    private final IWeiboShareAPI api;
    private Listener listener;
    /**
     * Holds the data of the latest share call. Every result from onNewIntent is reported against
     * it, so a second share made before the first result arrives replaces it.
     */
    private WeiboShareData sharing;

    public WeiboSharer(Activity activity, String appKey) {
        this.activity = activity;
        api = WeiboShareSDK.createWeiboAPI(activity, appKey);
    }

    private String bizName;

    /** 分享所属的业务 (如 "discover_webview_share_v2") */
    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setShareListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isAvailable() {
        return api.isWeiboAppInstalled();
    }

    public void share(WeiboShareData data) {
        TextObject text = new TextObject();
        // With title T and url U, the posted text is "T U", with a single space between them.
        text.text = data.title + " " + data.url;
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = text;
        if (data.image != null) {
            ImageObject image = new ImageObject();
            image.setImageObject(data.image);
            message.imageObject = image;
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = SnsUtils.generateTransaction();
        request.multiMessage = message;
        sharing = data;
        // If the SDK refuses to send the request, the share fails at once, without waiting for
        // onNewIntent.
        if (!api.sendRequest(activity, request) && listener != null) {
            listener.onShareFailed(data);
        }
    }

    /**
     * 微博的分享结果经由发起分享的 Activity 的 onNewIntent 返回
     */
    public void onNewIntent(Intent intent) {
        api.handleWeiboResponse(intent, new IWeiboHandler.Response() {
            @Override
            public void onResponse(BaseResponse response) {
                if (listener == null) {
                    return;
                }
                if (response.errCode == WBConstants.ErrorCode.ERR_OK) {
                    listener.onShareSucceeded(sharing);
                } else if (response.errCode == WBConstants.ErrorCode.ERR_CANCEL) {
                    listener.onShareCanceled(sharing);
                } else {
                    // Any code other than OK or cancel counts as a failure.
                    listener.onShareFailed(sharing);
                }
            }
        });
    }

    public void release() {
        listener = null;
    }
}
