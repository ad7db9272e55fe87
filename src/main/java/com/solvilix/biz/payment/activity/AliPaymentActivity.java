/*
 * Runs one Alipay payment for three kinds of launch intent and turns the SDK's result status into
 * broadcasts, bus events, toasts or dialogs before closing. onCreate reads pay_type: V1 sends
 * order_info JSON to the server for an AlipayOrder, V3 asks the server for a payment by order id,
 * and V2 parses a ready AlipayOrder from pay_info. Each path stores the order in the order field,
 * then calls startAlipayPayment, which runs the SDK on a worker thread and posts its result string
 * to handler as message 1. The handler runs on the main thread and reads order and paymentUuid,
 * both set earlier in onCreate's path.
 */
package com.solvilix.biz.payment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.payment.api.model.OrderPayment;
import com.solvilix.biz.payment.event.InternalPurchaseCancelEvent;
import com.solvilix.biz.payment.event.InternalPurchaseConfirmingEvent;
import com.solvilix.biz.payment.event.InternalPurchaseFailedEvent;
import com.solvilix.api.pay.model.AlipayOrder;
import com.solvilix.biz.payment.sdk.event.PurchaseCancelEvent;
import com.solvilix.biz.payment.sdk.event.PurchaseConfirmingEvent;
import com.solvilix.biz.payment.sdk.event.PurchaseFailEvent;
import com.trello.rxlifecycle.ActivityEvent;

import app.payment.PaymentErrorReporter;
import app.eventbus.EventBusPoster;
import app.broadcast.PurchaseEvent;
import app.payment2.OrderPaymentManager;
import app.payment2.PaymentManager;

import alipay.AlipayResult;
import logging.Logger;
import rx.android.schedulers.AndroidSchedulers;
import paysdk.AlipaySdkProvider;
import rx.schedulers.Schedulers;
import paymentsdk.PaymentChannelHelper;

import java.util.UUID;

import res.BaseLayouts;

public class AliPaymentActivity extends PaymentActivity {

  /**
   * Set just before startAlipayPayment on every path, so the handler can read redirectTo and pass
   * the order to failure reports.
   */
  private AlipayOrder order;
  /**
   * Only V2 intents carry this flag; V1 and V3 fall back to false, so they show toasts or dialogs
   * instead of posting purchase events.
   */
  private boolean frontendCallback;
  /**
   * Built during field initialization on the main thread, so the no-argument Handler binds to the
   * main looper and handleMessage may touch the UI.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1: {
          // Message 1 holds the raw string returned by the SDK's pay call; AlipayResult exposes
          // its status, result text and memo.
          AlipayResult payResult = new AlipayResult((String) msg.obj);
          String resultInfo = payResult.getResult();

          String resultStatus = payResult.getResultStatus();

          // resultStatus 为 "9000" 表示支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            dismissProgressDialog();
            PurchaseEvent.sendSuccess(AliPaymentActivity.this, "alipay");
            // notifyPaymentSuccess posts both success events and finishes, so this branch needs no
            // finish of its own.
            notifyPaymentSuccess(paymentUuid, order.redirectTo);
          } else if (TextUtils.equals(resultStatus, "6001")){
            dismissProgressDialog();
            PurchaseEvent.sendCancel(AliPaymentActivity.this, "alipay");
            if (frontendCallback) {
              // Every event this activity posts uses 2 as the second argument;
              // UmsAliMPPaymentActivity passes 3 in the same place.
              EventBusPoster.postEvent(new PurchaseCancelEvent(paymentUuid, 2));
              EventBusPoster.postEvent(new InternalPurchaseCancelEvent(paymentUuid, 2));
            } else {
              Toast.makeText(AliPaymentActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
            }
            finish();
          } else {
            // "8000"、"6004" 以外的状态码视为支付失败
            if (!(TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004") ||
                    TextUtils.equals(resultStatus, "6004"))) {
              dismissProgressDialog();
              PurchaseEvent.sendFailed(AliPaymentActivity.this, "alipay", resultStatus);

              if (frontendCallback) {
                // parseResultCode turns the status into the numeric code sent with the event, e.g.
                // "4000" becomes 4000 and a non-numeric status becomes -1.
                EventBusPoster.postEvent(new PurchaseFailEvent(paymentUuid, 2, parseResultCode(resultStatus), payResult.getMemo()));
                EventBusPoster.postEvent(new InternalPurchaseFailedEvent(paymentUuid, 2, parseResultCode(resultStatus), payResult.getMemo()));
              } else {
                showMessageDialog(String.format("支付失败, 交易状态码：%s", resultStatus));
                Logger.log("payment", "alipay failed: " + resultStatus);
              }

              // Reported on every failure with the full result text, whether or not
              // frontendCallback is set.
              PaymentErrorReporter.reportAlipayFailure(null, order, null, "alipay-" + resultStatus, resultInfo);
              finish();
            } else {
              // "8000"、"6004"：支付结果确认中
              dismissProgressDialog();
              // A pending result is not reported to PaymentErrorReporter; callers only learn that
              // confirmation is under way.
              if (frontendCallback) {
                EventBusPoster.postEvent(new PurchaseConfirmingEvent(paymentUuid, 2));
                EventBusPoster.postEvent(new InternalPurchaseConfirmingEvent(paymentUuid, 2));
              } else {
                Toast.makeText(AliPaymentActivity.this, "支付确认中", Toast.LENGTH_SHORT).show();
              }
              finish();
            }
          }
          break;
        }
        // Message 2 only toasts its obj and, unlike message 1, leaves the activity open.
        case 2: {
          Toast.makeText(AliPaymentActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
          break;
        }
        default:
          break;
      }
    }
  };

  /**
   * Integer.valueOf throws on null or non-numeric input, and any exception maps to -1; e.g. "6002"
   * gives 6002 and "abc" gives -1.
   */
  private static int parseResultCode(String code) {
    try {
      return Integer.valueOf(code);
    } catch (Exception e) {
      return -1;
    }
  }

  /**
   * The order JSON travels as a string extra and is parsed back by getOrderInfoFromIntent.
   */
  public static Intent createV1Intent(Context context, JsonObject orderInfoJson) {
    Intent intent = new Intent(context, AliPaymentActivity.class);
    intent.putExtra("order_info", Model.toJson(orderInfoJson));
    intent.putExtra("pay_type", "PAY_TYPE_V1");
    return intent;
  }

  /**
   * The only intent that carries is_frontend_callback and payment_uuid; onCreate replaces a
   * missing uuid with a random one.
   */
  public static Intent createV2Intent(Context context, String payInfo, boolean frontendCallback,
      String paymentUuid) {
    Intent intent = new Intent(context, AliPaymentActivity.class);
    intent.putExtra("pay_info", payInfo);
    intent.putExtra("pay_type", "PAY_TYPE_V2");
    intent.putExtra("is_frontend_callback", frontendCallback);
    intent.putExtra("payment_uuid", paymentUuid);
    return intent;
  }

  public static Intent createV3Intent(Context context, String orderId) {
    Intent intent = new Intent(context, AliPaymentActivity.class);
    intent.putExtra("order_id", orderId);
    intent.putExtra("pay_type", "PAY_TYPE_V3");
    return intent;
  }

  /**
   * Returns null for a missing or empty extra, which requestAlipayOrder treats as having no item
   * info.
   */
  private JsonObject getOrderInfoFromIntent() {
    String orderInfoStr = getIntent().getStringExtra("order_info");
    return !TextUtils.isEmpty(orderInfoStr) ?
        Model.fromJson(orderInfoStr, JsonObject.class) : null;
  }

  /**
   * The SDK's pay call returns its result string only once it finishes, so it runs on a new thread
   * and the string returns to the main thread as message 1. The progress dialog stays up until the
   * handler dismisses it.
   */
  private void startAlipayPayment(final AlipayOrder alipayOrder) {
    Runnable payRunnable = new Runnable() {
      @Override
      public void run() {
        String result = AlipaySdkProvider.getInstance().getAlipaySdk()
            .pay(AliPaymentActivity.this, alipayOrder.orderInfo, true);
        log("alipay result: " + result);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        handler.sendMessage(msg);
      }
    };

    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  /**
   * With order_info present, asks PaymentManager to create an AlipayOrder for this package's
   * channel on an IO thread, delivers the result on the main thread, and drops it once the
   * activity is destroyed.
   */
  private void requestAlipayOrder() {
    JsonObject orderInfoJson = getOrderInfoFromIntent();
    if (orderInfoJson == null) {
      showToast("无法获取购买物品信息，请重试！");
      return;
    }

    showProgressDialog();

    String clientInfo = PaymentChannelHelper.getChannel(getPackageName());
    PaymentManager.getInstance(this).createAlipayOrder(clientInfo, orderInfoJson)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.<AlipayOrder>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<AlipayOrder>() {
          @Override
          public void onSuccess(AlipayOrder alipayOrder) {
            order = alipayOrder;
            startAlipayPayment(alipayOrder);
            log("alipay order info: " + alipayOrder.orderInfo);
          }

          @Override
          public void onFailure(RespException error) {
            // handleCommonException gets the error first, and the message is toasted only when it
            // returns false; the activity closes either way.
            if (!handleCommonException(error)) {
              showToast(error.getMessage());
            }
            finish();
          }
        });
  }

  private void requestAlipayOrderById() {
    showProgressDialog();

    final String orderId = getIntent().getStringExtra("order_id");
    // Falls back to 1 when the intent has no hb_fq_num extra, which createV3Intent never sets.
    int hbFqNum = getIntent().getIntExtra("hb_fq_num", 1);

    OrderPaymentManager.getInstance(this).createAlipayPayment(orderId, hbFqNum)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.<OrderPayment>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<OrderPayment>() {
          @Override
          public void onSuccess(OrderPayment orderPayment) {
            // A response without paymentData counts as a failure: it is reported as
            // invalid-params-empty-api and the page closes without starting payment.
            if (orderPayment.paymentData != null) {
              AlipayOrder alipayOrder = new Gson().fromJson(orderPayment.paymentData, AlipayOrder.class);
              order = alipayOrder;
              startAlipayPayment(alipayOrder);
            } else {
              dismissProgressDialog();
              showToast("无法获取购买物品信息，请重试！");
              PaymentErrorReporter.reportAlipayFailure(orderId, null, null, "invalid-params-empty-api", null);
              finish();
            }
          }

          @Override
          public void onFailure(RespException error) {
            dismissProgressDialog();
            if (!handleCommonException(error)) {
              showToast(error.getMessage());
            }

            PaymentErrorReporter.reportAlipayFailure(orderId, null, null, "invalid-params-api-fail", null);
            finish();
          }
        });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(BaseLayouts.biz_payment_activity_payment);

    // Without an intent there is nothing to pay, so the activity closes at once.
    if (getIntent() == null) {
      finish();
      return;
    }

    String payType = getIntent().getStringExtra("pay_type");
    frontendCallback = getIntent().getBooleanExtra("is_frontend_callback", false);
    paymentUuid = getIntent().getStringExtra("payment_uuid");
    // An empty or missing uuid gets a random one, so every event from this run carries an id.
    if (TextUtils.isEmpty(paymentUuid)) {
      paymentUuid = UUID.randomUUID().toString();
    }
    if (TextUtils.equals(payType, "PAY_TYPE_V1")) {
      requestAlipayOrder();
    } else if (TextUtils.equals(payType, "PAY_TYPE_V2")) {
      parsePayInfoAndPay();
    } else if (TextUtils.equals(payType, "PAY_TYPE_V3")) {
      requestAlipayOrderById();
    } else {
      showToast("错误的支付类型. " + payType);
      finish();
    }
  }

  /**
   * On the V2 path, pay_info must already hold the AlipayOrder JSON, which is parsed and paid
   * without a server call; an empty extra is reported as invalid-params-empty.
   */
  private void parsePayInfoAndPay() {
    String payInfo = getIntent().getStringExtra("pay_info");
    if (!TextUtils.isEmpty(payInfo)) {
      order = new Gson().fromJson(payInfo, AlipayOrder.class);
      startAlipayPayment(order);
    } else {
      PaymentErrorReporter.reportAlipayFailure(null, null, null, "invalid-params-empty", null);
      showToast("无法获取购买物品信息，请重试！");
      finish();
    }
  }
}
