package com.solvilix.biz.payment.sdk;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.JsonObject;

/**
 * 支付模块给其他模块 (如 React Native 页面的 PurchaseModule) 的入口: 为一件物品做支付对话框
 */
public interface PaymentSdk {

    /**
     * @param priceType 物品的价格类型
     * @param itemId    物品 id
     * @param data      页面给的购买信息, 随订单一起交给服务器
     */
    Dialog createPaymentDialog(Activity activity, String priceType, String itemId, JsonObject data);
}
