/*
 * Runs one WeChat payment. onCreate picks a path from the is_new_pay extra: the ready order JSON
 * in pay_info is parsed directly, or order_info is sent through PaymentManager to create the order
 * first. Both paths store the WechatOrder in wechatOrder and hand it to the WeChat SDK as a
 * PayReq. The outcome comes back as a WXPayResultEvent while the activity is registered with
 * EventBusUtils, and onEventMainThread turns it into success, cancel or failure handling.
 */
package com.solvilix.biz.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvilix.api.pay.model.WechatOrder;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.WechatUtils;
import com.solvilix.biz.payment.activity.PaymentActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle.ActivityEvent;

import org.apache.commons.lang.StringUtils;

import app.payment2.PaymentManager;
import paymentsdk.PaymentChannelHelper;
import res.BaseLayouts;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WXPaymentActivity extends PaymentActivity {

    /**
     * Set by startNewPay or handleOrder before the payment starts; onEventMainThread reads its
     * redirectTo on success.
     */
    private WechatOrder wechatOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(BaseLayouts.biz_payment_activity_payment);

        // register event bus
        EventBusUtils.register(this);

        // 添加新的支付接口,直接传支付信息，减少一次请求
        if (getIntent().getBooleanExtra("is_new_pay", false)) {
            startNewPay();
        } else {
            requestOrder();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so a destroyed activity stops receiving result
        // events.
        EventBusUtils.unregister(this);
    }

    private void startNewPay() {
        String wechatInfo = getIntent().getStringExtra("pay_info");
        // A blank extra leaves wechatOrder null, so the screen closes before a result event could
        // need its redirectTo.
        if (StringUtils.isNotBlank(wechatInfo)) {
            // Gson maps JSON keys to WechatOrder fields by name, with package going to
            // packageName.
            wechatOrder = new Gson().fromJson(wechatInfo, WechatOrder.class);
            startWechatPay(wechatOrder);
        } else {
            showToast("无法获取购买物品信息，请重试！");
            finish();
        }
    }

    private void requestOrder() {

        JsonObject orderInfo = getOrderInfo();
        // A missing or blank order_info extra only shows a toast; no request is made and the
        // activity stays open.
        if (null == orderInfo) {
            showToast("无法获取购买物品信息，请重试！");
            return;
        }

        showProgressDialog();

        // The channel value derived from this app's package name is sent along with the order
        // info.
        String packageName = PaymentChannelHelper.getChannel(getPackageName());
        // Work runs on the io scheduler and callbacks on the main thread, and bindUntilEvent ends
        // the stream at DESTROY so no callback reaches a destroyed screen.
        PaymentManager.getInstance(this)
                .createWechatOrder(packageName, orderInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<WechatOrder>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<WechatOrder>() {
                    @Override
                    public void onSuccess(WechatOrder wechatOrder) {
                        handleOrder(wechatOrder);
                    }

                    public void handleOrder(WechatOrder order) {
                        // Stored before the SDK call so the result event can later read
                        // redirectTo.
                        wechatOrder = order;
                        startWechatPay(order);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // When handleCommonException returns false the error message is shown as a
                        // toast; either way the screen then finishes.
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                        finish();
                    }

                    @Override
                    public void onAuthenticationFailure() {
                        // Unlike onFailure, this path leaves the activity open after the toast.
                        dismissProgressDialog();
                        showToast("登录超时，请退出重新登录!");
                    }
                });
    }

    private JsonObject getOrderInfo() {
        String orderInfo = getIntent().getStringExtra("order_info");
        if (StringUtils.isNotBlank(orderInfo)) {
            return Model.fromJson(orderInfo, JsonObject.class);
        }
        return null;
    }

    /**
     * Copies each order field into the SDK's PayReq and sends it through an IWXAPI built with the
     * app id from WechatUtils; nothing here waits for the outcome.
     */
    private void startWechatPay(WechatOrder order) {
        PayReq req = new PayReq();
        req.appId = order.appid;
        req.partnerId = order.partnerid;
        req.prepayId = order.prepayid;
        req.nonceStr = order.noncestr;
        req.timeStamp = order.timestamp;
        req.packageValue = order.packageName;
        req.sign = order.sign;

        IWXAPI api = WXAPIFactory.createWXAPI(this, WechatUtils.getAppId(this));
        api.sendReq(req);
    }

    public void onEventMainThread(WXPayResultEvent result) {
        // Success passes paymentUuid and wechatOrder.redirectTo to notifyPaymentSuccess,
        // cancellation shows a toast and finishes, and any other result shows its error code in a
        // message dialog.
        if (result.isSuccess()) {
            notifyPaymentSuccess(paymentUuid, wechatOrder.redirectTo);
        } else if (result.isCanceled()) {
            showToast("支付取消");
            finish();
        } else {
            showMessageDialog(String.format("支付失败, 交易状态码：%s", result.getErrorCode()));
        }
    }

    /**
     * Intent for the request path: the order JSON goes in order_info with is_new_pay false, so
     * onCreate calls requestOrder.
     */
    public static Intent createIntent(Context context, JsonObject orderInfo) {
        Intent intent = new Intent(context, WXPaymentActivity.class);
        intent.putExtra("order_info", Model.toJson(orderInfo));
        intent.putExtra("is_new_pay", false);
        return intent;
    }

    /**
     * Intent for the direct path: the ready WechatOrder JSON goes in pay_info with is_new_pay
     * true, so onCreate calls startNewPay.
     */
    public static Intent createIntent(Context context, String payInfo) {
        Intent intent = new Intent(context, WXPaymentActivity.class);
        intent.putExtra("pay_info", payInfo);
        intent.putExtra("is_new_pay", true);
        return intent;
    }
}
