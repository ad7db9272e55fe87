/*
 * Builds a two-choice dialog whose pick starts the Alipay or WeChat payment screen, handing it one
 * order JSON.
 */
package com.solvilix.biz.payment.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.solvilix.biz.payment.WXPaymentActivity;
import com.solvilix.biz.payment.activity.AliPaymentActivity;

/**
 * 支付对话框: 选支付宝或微信, 以物品和页面给的信息向服务器下单 (v1 支付), 结果由支付页面告知
 */
public class PaymentSdkImpl implements PaymentSdk {

    /**
     * The order matters: onClick maps index 0 to Alipay and any other index to WeChat.
     */
    private static final String[] CHANNELS = {"支付宝", "微信支付"};

    @Override
    public Dialog createPaymentDialog(final Activity activity, String priceType, String itemId,
                                      JsonObject data) {
        // Deep-copied so that adding item_id and price_type never changes the caller's object.
        // data must not be null.
        final JsonObject orderInfo = data.deepCopy();
        orderInfo.addProperty("item_id", itemId);
        orderInfo.addProperty("price_type", priceType);
        return new AlertDialog.Builder(activity)
                .setTitle("选择支付方式")
                .setItems(CHANNELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only index 0 is checked, so any other pick goes to WeChat.
                        if (which == 0) {
                            activity.startActivity(AliPaymentActivity.createV1Intent(activity, orderInfo));
                        } else {
                            activity.startActivity(WXPaymentActivity.createIntent(activity, orderInfo));
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
