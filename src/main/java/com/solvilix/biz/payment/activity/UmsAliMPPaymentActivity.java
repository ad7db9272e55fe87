/*
 * Runs a UMS Alipay mini-program payment and turns its result into broadcasts, bus events, toasts
 * or dialogs. onCreate picks a path from pay_type: V2 parses a ready UmsAliMPOrder from pay_info,
 * and V3 fetches one from OrderPaymentManager by order id. Both store it in order and pass its
 * order info to the UMS SDK. The SDK call returns nothing here; the outcome arrives later as a
 * UmsPayResultEvent in onEventMainThread, which reads order and paymentUuid.
 */
package com.solvilix.biz.payment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.payment.api.model.OrderPayment;
import com.solvilix.biz.payment.event.InternalPurchaseCancelEvent;
import com.solvilix.biz.payment.event.InternalPurchaseFailedEvent;
import com.solvilix.biz.payment.model.UmsAliMPOrder;
import com.solvilix.biz.payment.sdk.event.PurchaseCancelEvent;
import com.solvilix.biz.payment.sdk.event.PurchaseFailEvent;
import com.trello.rxlifecycle.ActivityEvent;

import app.eventbus.EventBusPoster;
import app.broadcast.PurchaseEvent;
import app.payment.PaymentErrorReporter;
import app.payment2.OrderPaymentManager;

import logging.Logger;
import umspay.UmsPayResultEvent;
import rx.android.schedulers.AndroidSchedulers;
import paysdk.AlipaySdkProvider;
import rx.schedulers.Schedulers;
import paymentsdk.ClientInfoProvider;

import java.util.UUID;

import res.BaseLayouts;

/**
 * Ums 支付宝小程序支付中转 Activity
 */
public class UmsAliMPPaymentActivity extends PaymentActivity {

    /**
     * Must be set before the pay call, since onEventMainThread reads its redirect target and
     * passes it to failure reports.
     */
    private UmsAliMPOrder order;
    /**
     * Only V2 intents carry the flag; V3 falls back to false and shows toasts or dialogs instead
     * of posting events.
     */
    private boolean frontendCallback;

    /**
     * Same extras as AliPaymentActivity's V2 intent; this class has no V1 form.
     */
    public static Intent createV2Intent(Context context, String payInfo, boolean frontendCallback,
                                        String paymentUuid) {
        Intent intent = new Intent(context, UmsAliMPPaymentActivity.class);
        intent.putExtra("pay_info", payInfo);
        intent.putExtra("pay_type", "PAY_TYPE_V2");
        intent.putExtra("is_frontend_callback", frontendCallback);
        intent.putExtra("payment_uuid", paymentUuid);
        return intent;
    }


    public static Intent createV3Intent(Context context, String orderId) {
        Intent intent = new Intent(context, UmsAliMPPaymentActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("pay_type", "PAY_TYPE_V3");
        return intent;
    }

    /**
     * Only launches the SDK with the order info string; the result does not come back from this
     * call.
     */
    private void startAliMiniProgramPay(String payInfo) {
        AlipaySdkProvider.getInstance().getUmsPaySdk().pay(this, payInfo);
    }

    private void requestUmsOrderById() {
        showProgressDialog();

        final String orderId = getIntent().getStringExtra("order_id");
        // Client info comes from ClientInfoProvider, not from the package channel as in
        // AliPaymentActivity.
        String clientInfo = ClientInfoProvider.getClientInfo();

        OrderPaymentManager.getInstance(this).createUmsPayPayment(orderId, clientInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<OrderPayment>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<OrderPayment>() {
                    @Override
                    public void onSuccess(OrderPayment orderPayment) {
                        // A response without paymentData is reported as invalid-params-empty-api
                        // and the page closes without paying.
                        if (orderPayment.paymentData != null) {
                            Gson gson = new Gson();
                            UmsAliMPOrder umsOrder = gson.fromJson(orderPayment.paymentData, UmsAliMPOrder.class);
                            order = umsOrder;
                            startAliMiniProgramPay(order.getOrderInfo());
                        } else {
                            dismissProgressDialog();
                            showToast("无法获取购买物品信息，请重试！");
                            PaymentErrorReporter.reportUmsAliMpFailure(orderId, null, null, "invalid-params-empty-api", null);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissProgressDialog();
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }

                        PaymentErrorReporter.reportUmsAliMpFailure(orderId, null, null, "invalid-params-api-fail", null);
                        finish();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before the intent checks, so it happens even when the page closes right away;
        // onDestroy later calls postEventAsync with this activity.
        EventBusPoster.postDelayedEvent(this);

        setContentView(BaseLayouts.biz_payment_activity_payment);
        if (getIntent() == null) {
            finish();
            return;
        }

        String payType = getIntent().getStringExtra("pay_type");
        frontendCallback = getIntent().getBooleanExtra("is_frontend_callback", false);
        paymentUuid = getIntent().getStringExtra("payment_uuid");
        if (TextUtils.isEmpty(paymentUuid)) {
            paymentUuid = UUID.randomUUID().toString();
        }
        if (TextUtils.equals(payType, "PAY_TYPE_V2")) {
            parsePayInfoAndPay();
        } else if (TextUtils.equals(payType, "PAY_TYPE_V3")) {
            requestUmsOrderById();
        } else {
            showToast("错误的支付类型. " + payType);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusPoster.postEventAsync(this);
    }

    /**
     * Checks success first, then cancel, and treats anything else as a failure whose code and text
     * go into broadcasts, events and a report. Every event here uses 3 as its second argument,
     * where AliPaymentActivity uses 2.
     */
    public void onEventMainThread(UmsPayResultEvent event) {
        if (event.isSuccess()) {
            PurchaseEvent.sendSuccess(this, "ums");
            // notifyPaymentSuccess finishes the activity itself.
            notifyPaymentSuccess(paymentUuid, order.getRedirectTo());
        } else if (event.isCancelled()) {
            PurchaseEvent.sendCancel(this, "ums");
            if (frontendCallback) {
                EventBusPoster.postEvent(new PurchaseCancelEvent(paymentUuid, 3));
                EventBusPoster.postEvent(new InternalPurchaseCancelEvent(paymentUuid, 3));
            } else {
                showToast("支付取消");
            }
            finish();
        } else {
            PurchaseEvent.sendFailed(this, "ums", event.getErrCode());
            if (frontendCallback) {
                EventBusPoster.postEvent(new PurchaseFailEvent(paymentUuid, 3, event.isSuccess() ? 0 : -1, event.getErrStr()));
                EventBusPoster.postEvent(new InternalPurchaseFailedEvent(paymentUuid, 3, event.isSuccess() ? 0 : -1, event.getErrStr()));
                Logger.log("payment", "ums alipay mp failed: " + event.getErrCode());
            } else {
                showMessageDialog(String.format("支付失败, 交易状态码：%s", event.getErrCode()));
                Logger.log("payment", "ums alipay mp failed: " + event.getErrCode());
            }
            // Reported on every failure with the current client info, whether or not
            // frontendCallback is set.
            PaymentErrorReporter.reportUmsAliMpFailure(null, order, ClientInfoProvider.getClientInfo(), event.getErrCode(), event.getErrStr());
            finish();
        }
    }

    /**
     * On the V2 path there is no server call; an empty pay_info is reported as
     * invalid-params-empty and the page closes.
     */
    private void parsePayInfoAndPay() {
        String payInfo = getIntent().getStringExtra("pay_info");
        if (!TextUtils.isEmpty(payInfo)) {
            order = new Gson().fromJson(payInfo, UmsAliMPOrder.class);
            startAliMiniProgramPay(order.getOrderInfo());
        } else {
            PaymentErrorReporter.reportUmsAliMpFailure(null, null, null, "invalid-params-empty", null);
            showToast("无法获取购买物品信息，请重试！");
            finish();
        }
    }
}
