/*
 * Receives the WeChat SDK's callbacks after a login or share started elsewhere. onCreate and
 * onNewIntent hand each intent to the SDK, which calls onReq or onResp on this activity. onResp
 * reads a tag from the response's transaction string and picks a flow. For a login it forwards the
 * auth code over the event bus. For a normal share it reports shareId to the server without
 * waiting. For a check-in it reports shareId and stays open until the server answers. Every other
 * outcome shows a toast where there is one and closes the screen.
 */
package com.solvilix.biz.sns;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.api.client.ShareApi;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.WechatUtils;
import com.solvilix.biz.misc.event.WechatAuthEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle.ActivityEvent;

import org.apache.commons.lang.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseWXEntryActivity extends BizActivity implements IWXAPIEventHandler {
    /**
     * Created once in onCreate and reused by onNewIntent, so onCreate must run before any new
     * intent arrives.
     */
    private IWXAPI wxApi;
    /**
     * Static and public, so it is set from outside, survives across instances and is read by both
     * report paths when WeChat answers.
     */
    public static String shareId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, WechatUtils.getAppId(this), false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one; when the SDK does not
        // accept the intent, the screen closes.
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            this.finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // nothing to handle; the entry screen closes
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // resp.transaction must be non-null; its first space-separated token names the flow, e.g.
        // "wx_normal 42" gives tension "wx_normal".
        String[] transaction = resp.transaction.split(" ");
        String tension = transaction[0];
        switch (resp.errCode) {
            // Communication errors and unsupported requests close without a message.
            case BaseResp.ErrCode.ERR_COMM:
            case BaseResp.ErrCode.ERR_UNSUPPORT: {
                finish();
                break;
            }
            case BaseResp.ErrCode.ERR_USER_CANCEL: {
                showToast("授权取消");
                finish();
                break;
            }
            case BaseResp.ErrCode.ERR_SENT_FAILED: {
                showToast("发送失败");
                finish();
                break;
            }
            case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                showToast("认证失败");
                finish();
                break;
            }
            case BaseResp.ErrCode.ERR_OK: {
                if ("wx_login".equals(tension)) {
                    // The cast assumes every response tagged wx_login is a SendAuth response.
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    // An answer without the state of the last auth request is refused.
                    if (SnsUtils.isAuthState(authResp.state)) {
                        EventBusUtils.post(new WechatAuthEvent(authResp.code));
                    } else {
                        showToast("认证失败");
                    }
                    finish();
                } else if ("wx_normal".equals(tension)) {
                    showToast("分享成功");
                    // The report runs without a lifecycle binding and the screen closes at once,
                    // so its result never reaches the user.
                    submitShare();
                    finish();
                } else if ("wx_checkin".equals(tension)){
                    // No finish here: the check-in handler closes the screen on success, failure
                    // or expired login.
                    submitCheckin();
                } else {
                    finish();
                }
                break;
            }
            default: {
                finish();
                break;
            }
        }
    }

    /**
     * Skipped when shareId is blank; the empty onSuccess means only the request itself matters.
     */
    private void submitShare() {
        if (!StringUtils.isBlank(shareId)) {
            ShareApi.getInstance(this)
                    .reportShare(shareId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SBRespHandler() {
                        @Override
                        public void onSuccess(Object respData) {
                        }
                    });
        }
    }

    /**
     * Bound to DESTROY, so no callback runs after the activity is destroyed; unlike submitShare it
     * does not check shareId for blank.
     */
    private void submitCheckin() {
        ShareApi.getInstance(this)
                .reportShare(shareId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler() {
            @Override
            public void onSuccess(Object respData) {
                showToast("分享成功");
                BaseWXEntryActivity.this.finish();
            }

            @Override
            public void onFailure(RespException e) {
                // When handleRespException does not take the error (returns false), the server's
                // message is shown instead.
                if (!handleRespException(e)) {
                    showToast(e.getMessage());
                }
                BaseWXEntryActivity.this.finish();
            }

            @Override
            public void onAuthenticationFailure() {
                showToast("登录超时，请重新登录");
                finish();
            }
        });
    }

}
