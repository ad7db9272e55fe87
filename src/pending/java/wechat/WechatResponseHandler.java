/*
 * Feeds intents delivered to the callback activity into the WeChat SDK, turns each response into a
 * broadcast, then finishes the activity. Login responses go to the fixed action WechatAuthManager
 * listens on. Other responses go to an action built from WechatShareHandler.indicator plus the
 * transaction id's part before '#'. After detach, the finished flag turns later intents and
 * responses into no-ops.
 */
package wechat;

import android.app.Activity;
import android.content.Intent;

import com.solvilix.base.http.Model;
import com.solvilix.biz.sharing.plugin.wechat.WechatTransaction;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import broadcast.BroadcastHelper;

public class WechatResponseHandler {

    private boolean finished = false;
    private Activity activity;
    private IWXAPI api;

    private final IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq baseReq) {
            if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
                if (baseReq instanceof ShowMessageFromWX.Req) {
                    String extMsg = ((ShowMessageFromWX.Req) baseReq).message.messageExt;
                }
            }
        }

        @Override
        public void onResp(BaseResp resp) {
            // Responses arriving after detach are dropped, since the activity reference is gone.
            if (finished) {
                return;
            }

            if (resp instanceof SendAuth.Resp) {
                sendAuthResult(resp.errCode, ((SendAuth.Resp) resp).code, resp.transaction);
            } else {
                sendShareResult(resp.errCode, resp.errStr, resp.transaction);
            }
        }
    };

    public WechatResponseHandler(Activity activity, String appId) {
        this.activity = activity;
        this.api = WXAPIFactory.createWXAPI(activity, appId);
    }

    private void sendAuthResult(final int errorCode, final String extra, final String transaction) {
        Intent result = new Intent(WechatAuthManager.AUTH_RESULT_INTENT_THEME);
        result.putExtra("resp_code", errorCode);
        // Carries the auth code, not an error text, under resp_msg; WechatAuthManager hands it to
        // onSuccess.
        result.putExtra("resp_msg", extra);
        result.putExtra("resp_transaction", transaction);

        BroadcastHelper.getInstance().sendBroadcast(activity, result);
        activity.finish();
    }

    private void sendShareResult(final int code, final String msg, final String transaction) {
        WechatTransaction tx = Model.fromJson(transaction, WechatTransaction.class);
        // Example: uuid "abc#2" gives suffix "abc", so every share whose id starts "abc#" reaches
        // one action; an id without '#' is used whole.
        final String intentSuffix = tx.uuid.split("#")[0];
        Intent result = new Intent(WechatShareHandler.indicator + intentSuffix);

        result.putExtra("resp_code", code);
        result.putExtra("resp_msg", msg);
        result.putExtra("resp_transaction", transaction);

        BroadcastHelper.getInstance().sendBroadcast(activity, result);
        activity.finish();
    }

    public synchronized void handleLaunchIntent() {
        if (finished) {
            return;
        }
        api.handleIntent(activity.getIntent(), eventHandler);
    }

    public synchronized void handleNewIntent(Intent newIntent) {
        if (finished) {
            return;
        }
        // Keeps getIntent in step with the newest intent, so a later handleLaunchIntent reads this
        // one.
        activity.setIntent(newIntent);
        api.handleIntent(newIntent, eventHandler);
    }

    public synchronized void detach() {
        // Called from BaseWechatActivity.onDestroy; dropping the reference stops broadcasting or
        // finishing through a destroyed activity.
        activity = null;
        finished = true;
    }

    public void setCallback(WechatCallback callback) {

    }

    public interface WechatCallback {
    }
}
