/*
 * Runs a WeChat login and reports the outcome to a listener. The constructor registers the app,
 * fixes a random request id and registers a receiver for the auth-result action. auth sends a
 * request whose transaction JSON carries that id. WechatResponseHandler rebroadcasts the SDK's
 * response under the same action, and the receiver accepts only matching ids, so managers ignore
 * each other's results. release unregisters the receiver and makes later calls no-ops.
 */
package wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.base.http.Model;
import com.solvilix.biz.sharing.plugin.wechat.WechatTransaction;
import com.solvilix.biz.sharing.sdk.wechat.WechatAuth;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import broadcast.BroadcastHelper;

public class WechatAuthManager implements WechatAuth {
    /**
     * Action shared with WechatResponseHandler, which broadcasts auth results under it.
     */
    public static final String AUTH_RESULT_INTENT_THEME = "com.solvilix.bay.lib.sns.wechat.sdk.auth.receiver";

    private IWXAPI api;
    /**
     * Fixed for the manager's lifetime, so every auth call from one manager uses the same id.
     */
    private UUID requestId;
    private boolean released = false;
    private WechatAuth.Listener listener;
    private Context context;

    private AuthResultReceiver resultReceiver;

    public WechatAuthManager(Context context,
                             String appId) {
        this.context = context;

        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);

        resultReceiver = new AuthResultReceiver();
        requestId = UUID.randomUUID();
        // Registered at once, so results can arrive before any listener is set; it stays
        // registered until release.
        BroadcastHelper.getInstance().registerReceiver(context, resultReceiver, new IntentFilter(AUTH_RESULT_INTENT_THEME));
    }

    @Override
    public synchronized void auth() {
        if (released) {
            return;
        }

        // The request is built and sent inside this subscribe body; the outcome reaches the
        // listener only through the result broadcast, not through this stream.
        Observable.g(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                SendAuth.Req req = new SendAuth.Req();

                WechatTransaction transaction = new WechatTransaction();
                transaction.action = 1;
                transaction.uuid = requestId.toString();
                transaction.isFrd = false;

                req.transaction = Model.toJson(transaction);
                req.scope = "snsapi_userinfo";
                req.state = "wechat_login";

                api.sendReq(req);
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        })
                .b0(Schedulers.c())
                .U();
    }

    @Override
    public synchronized boolean isWechatInstalled() {
        if (released) {
            return false;
        }
        return api.isWXAppInstalled();
    }

    @Override
    public void setListener(WechatAuth.Listener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void release() {
        BroadcastHelper.getInstance().unregisterReceiver(context, resultReceiver);
        // After this, auth does nothing and isWechatInstalled returns false.
        this.context = null;
        this.released = true;
    }

    private class AuthResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (released) {
                return;
            }

            if (listener == null) {
                return;
            }

            // A response whose transaction JSON fails to parse or is absent is dropped without
            // notifying the listener.
            String transStr = intent.getStringExtra("resp_transaction");
            WechatTransaction transaction;
            try {
                transaction = Model.fromJson(transStr, WechatTransaction.class);
            } catch (Exception e) {
                e.printStackTrace();
                transaction = null;
            }
            if (transaction == null) {
                return;
            }

            if (!TextUtils.equals(transaction.uuid, requestId.toString())) {
                return;
            }

            // A missing code falls back to -12, which matches neither handled case and so reports
            // failure.
            final int respCode = intent.getIntExtra("resp_code", -12);
            final String respMsg = intent.getStringExtra("resp_msg");

            switch (respCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // On success respMsg is the auth code that WechatResponseHandler placed under
                    // resp_msg.
                    listener.onSuccess(respMsg);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    listener.onCancel();
                    break;
                default:
                    // Passes the code but a fixed message, dropping any response text.
                    listener.onFailure(respCode, "failed");
                    break;
            }
        }
    }
}
