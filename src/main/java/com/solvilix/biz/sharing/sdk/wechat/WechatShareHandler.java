/*
 * Requests WeChat login authorization, then waits on the event bus for the code. The waiting flag
 * tracks whether this object is registered, which keeps registering and unregistering paired
 * across repeated authorize calls.
 */
package com.solvilix.biz.sharing.sdk.wechat;

import android.content.Context;

import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.misc.event.WechatAuthEvent;
import com.solvilix.biz.sns.SnsUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信授权: 向微信发出登录授权请求; 微信把授权码交给应用的 WXEntryActivity, 它以 WechatAuthEvent
 * 发出, 这里收到后交给 WechatShareListener. 授权进行中才接收事件.
 */
public class WechatShareHandler {

    public interface WechatShareListener {
        void onFailure(int type, String msg);

        void onCancel();

        void onSuccess(String authCode);
    }

    private final IWXAPI api;
    private WechatShareListener listener;
    private boolean waiting;

    public WechatShareHandler(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
    }

    public void setListener(WechatShareListener listener) {
        this.listener = listener;
    }

    public boolean isInstalled() {
        return api.isWXAppInstalled();
    }

    public void authorize() {
        SendAuth.Req req = new SendAuth.Req();
        // WXEntryActivity hands the code on only for a "wx_login" transaction.
        req.transaction = "wx_login " + SnsUtils.generateTransaction();
        req.scope = "snsapi_userinfo";
        req.state = SnsUtils.generateState();
        // A second authorize call while one is already pending does not register again.
        if (!waiting) {
            EventBusUtils.register(this);
            waiting = true;
        }
        // When sendReq returns false, the wait ends and failure is reported with the request's
        // type value as type.
        if (!api.sendReq(req)) {
            release();
            if (listener != null) {
                listener.onFailure(req.getType(), "微信未安装");
            }
        }
    }

    public void onEventMainThread(WechatAuthEvent event) {
        // The first event received ends the wait. release runs before the listener, so a listener
        // that calls authorize again registers afresh.
        release();
        if (listener != null) {
            listener.onSuccess(event.getCode());
        }
    }

    public void release() {
        // Does nothing when not waiting, so calling it twice unregisters only once. The listener
        // itself is not cleared.
        if (waiting) {
            EventBusUtils.unregister(this);
            waiting = false;
        }
    }
}
