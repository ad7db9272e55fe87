/*
 * Runs one Alipay payment. onCreate picks the direct path, parsing pay_info into an AlipayOrder,
 * or the request path, sending order_info through PayApiClient to create the order; both store the
 * order in alipayOrder and call startAlipay. startAlipay runs PayTask.pay on a new thread and
 * posts the result string to handler as message 1, so the outcome is handled on the main thread.
 * There every result dismisses the progress dialog, then redirects and finishes, stays open,
 * finishes, or shows an alert.
 */
package com.solvilix.biz.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvilix.api.pay.model.AlipayOrder;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.PayResult;
import com.trello.rxlifecycle.ActivityEvent;

import org.apache.commons.lang.StringUtils;

public class AliPaymentActivity extends PaymentActivity {

    /**
     * Built with no Looper argument while the activity is constructed, so it is bound to the main
     * thread's Looper and handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the raw string PayTask.pay returned in startAlipay; resultStatus
                    // is read back from the PayResult built on it.
                    PayResult payResult = new PayResult((String) msg.obj);

                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        dismissProgressDialog();
                        // Reads alipayOrder, which startNewPay or handleOrder set before
                        // startAlipay ran.
                        postRedirectAndFinish(alipayOrder.redirectTo);
                    } else {
                        // "8000"代表支付结果还在确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            dismissProgressDialog();
                            Toast.makeText(AliPaymentActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            // Returning here keeps the activity open; only the progress dialog
                            // goes away.
                            return;
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            dismissProgressDialog();
                            // 如果用户点击了返回键，或者取消操作的时候，直接finish就好
                            finish();
                            Toast.makeText(AliPaymentActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // 其他值判断为支付失败
                            dismissProgressDialog();
                            // showAlert finishes the activity once the user presses OK or back.
                            showAlert(String.format("支付失败, 交易状态码：%s", resultStatus));
                            return;
                        }
                    }
                    break;
                case 2:
                    Toast.makeText(AliPaymentActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The order being paid; set before startAlipay so the success branch of handler can read its
     * redirectTo.
     */
    private AlipayOrder alipayOrder;

    /**
     * Intent for the request path: order JSON in order_info with is_new_pay false, so onCreate
     * calls requestOrder.
     */
    public static Intent createIntent(Context context, JsonObject orderInfo) {
        Intent intent = new Intent(context, AliPaymentActivity.class);
        intent.putExtra("order_info", Model.toJson(orderInfo));
        intent.putExtra("is_new_pay", false);
        return intent;
    }

    /**
     * Intent for the direct path: ready AlipayOrder JSON in pay_info with is_new_pay true, so
     * onCreate calls startNewPay.
     */
    public static Intent createIntent(Context context, String payInfo) {
        Intent intent = new Intent(context, AliPaymentActivity.class);
        intent.putExtra("pay_info", payInfo);
        intent.putExtra("is_new_pay", true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.solvilix.R.layout.biz_activity_payment);

        // 添加新的支付接口,直接传支付信息，减少一次请求
        if (getIntent().getBooleanExtra("is_new_pay", false)) {
            startNewPay();
        } else {
            requestOrder();
        }
    }

    private void startNewPay() {
        String alipayInfo = getIntent().getStringExtra("pay_info");
        // A blank pay_info only shows a toast and leaves the activity open.
        if (StringUtils.isNotBlank(alipayInfo)) {
            alipayOrder = new Gson().fromJson(alipayInfo, AlipayOrder.class);
            startAlipay(alipayOrder);
        } else {
            showToast("无法获取购买物品信息，请重试！");
        }
    }

    private void requestOrder() {

        JsonObject orderInfo = getOrderInfo();
        // A missing or blank order_info only shows a toast; no request is made and the activity
        // stays open.
        if (orderInfo == null) {
            showToast("无法获取购买物品信息，请重试！");
            return;
        }

        // This dialog stays up through the payment itself; handler dismisses it when the result
        // arrives.
        showProgressDialog();

        // The value PayAppNames gives for this app's package name is sent along with the order
        // info.
        String packageName = PayAppNames.fromPackageName(getPackageName());
        // The chain ends in the SBRespHandler below, and bindUntilEvent ties it to the activity's
        // lifetime so callbacks stop after DESTROY.
        com.solvilix.api.pay.PayApiClient.getInstance(this)
            .createAlipayOrder(packageName, orderInfo)
            .b(rx.e.e.d())
            .a(rx.a.b.a_2.a())
            .a(this.bindUntilEvent(ActivityEvent.DESTROY))
            .b(new SBRespHandler<AlipayOrder>() {
                @Override
                public void onSuccess(AlipayOrder alipayOrder) {
                    handleOrder(alipayOrder);
                }

                public void handleOrder(AlipayOrder order) {
                    alipayOrder = order;
                    startAlipay(order);
                    // Logged after the pay thread has started; the log call does not wait for the
                    // payment.
                    log("alipay order info: " + order.orderInfo);
                }

                @Override
                public void onFailure(RespException error) {
                    // The progress dialog is dismissed here, as in
                    // onAuthenticationFailure.
                    dismissProgressDialog();
                    if (!handleCommonException(error)) {
                        showToast(error.getMessage());
                    }
                }

                @Override
                public void onAuthenticationFailure() {
                    dismissProgressDialog();
                    showToast("登录超时，请退出重新登录!");
                }
            });
    }

    private JsonObject getOrderInfo() {
        String orderInfoData = getIntent().getStringExtra("order_info");
        if (StringUtils.isNotBlank(orderInfoData)) {
            return Model.fromJson(orderInfoData, JsonObject.class);
        }
        return null;
    }

    /**
     * PayTask.pay returns its result string only when called, so it runs on its own thread, and
     * the result reaches the UI solely through handler as message 1.
     */
    private void startAlipay(final AlipayOrder order) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(AliPaymentActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(order.orderInfo);
                log("alipay result: " + result);
                // what = 1 selects the result branch of handleMessage.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
