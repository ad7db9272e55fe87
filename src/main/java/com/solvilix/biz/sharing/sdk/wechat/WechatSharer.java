/*
 * Builds WeChat send-message requests for link, image and mini-program shares and hands them to
 * the WeChat SDK registered with the app id. share reports failures to a Listener, and
 * shareMiniProgram reports to a separate mini-program listener. In this class, only the failure
 * paths call either listener. Each request carries a transaction value from SnsUtils, and release
 * clears both listeners.
 */
package com.solvilix.biz.sharing.sdk.wechat;

import android.content.Context;

import com.solvilix.biz.sns.SnsUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.solvilix.biz.sharing.sdk.wechat.callback.WechatMiniProgramShareListener;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 通过微信 SDK 分享链接到好友或朋友圈
 */
public class WechatSharer {

    public interface Listener {
        void onShareFailed(WechatShareData data, boolean timeline, int errorCode, String errorMessage);

        void onShareSucceeded(WechatShareData data, boolean timeline);

        void onShareCanceled(WechatShareData data, boolean timeline);
    }

    private final IWXAPI api;
    private Listener listener;
    private WechatMiniProgramShareListener miniProgramListener;

    public WechatSharer(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
    }

    private String bizName;

    /** 分享所属的业务 (如 "discover_webview_share_v2") */
    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setShareListener(Listener listener) {
        this.listener = listener;
    }

    public void setMiniProgramShareListener(WechatMiniProgramShareListener listener) {
        this.miniProgramListener = listener;
    }

    public boolean isAvailable() {
        return api.isWXAppInstalled();
    }

    public void share(WechatShareData data) {
        // friend true goes to a chat (the session scene) and false goes to the timeline. The
        // derived flag is also passed to the listener as timeline.
        boolean timeline = !data.friend;
        // When WeChat is not installed, no request is built and the listener gets code -1.
        if (!isAvailable()) {
            onFailed(data, timeline, -1, "请安装微信客户端");
            return;
        }
        WXMediaMessage message;
        // An image payload takes the image branch. Title, description and thumbData are still
        // copied below, but they are null for that shape.
        if (data.image != null) {
            message = new WXMediaMessage(new WXImageObject(data.image));
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = data.url;
            message = new WXMediaMessage(webpage);
        }
        message.title = data.title;
        message.description = data.description;
        message.thumbData = data.thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = SnsUtils.generateTransaction();
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // A false return from sendReq is reported with code -1. What happens to a request that was
        // sent is not observed in this method.
        if (!api.sendReq(req)) {
            onFailed(data, timeline, -1, "分享请求发送失败");
        }
    }

    /**
     * 小程序卡片只能发给好友
     */
    public void shareMiniProgram(WechatMiniProgramShareData data) {
        if (!isAvailable()) {
            if (miniProgramListener != null) {
                // Mini-program failures always pass false as isVisitor.
                miniProgramListener.onShareFailure(data, false, -1, "请安装微信客户端");
            }
            return;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = data.url;
        miniProgram.userName = data.openId;
        miniProgram.path = data.path;
        miniProgram.miniprogramType = data.openType;
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = data.title;
        message.description = data.description;
        message.thumbData = data.thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = SnsUtils.generateTransaction();
        req.message = message;
        // The scene is fixed to a chat session whatever the data holds.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // When no mini-program listener is set, a failed send goes unreported.
        if (!api.sendReq(req) && miniProgramListener != null) {
            miniProgramListener.onShareFailure(data, false, -1, "分享请求发送失败");
        }
    }

    private void onFailed(WechatShareData data, boolean timeline, int errorCode, String errorMessage) {
        // The null check covers the cases where release was called or setShareListener never was.
        if (listener != null) {
            listener.onShareFailed(data, timeline, errorCode, errorMessage);
        }
    }

    public void release() {
        listener = null;
        miniProgramListener = null;
    }
}
