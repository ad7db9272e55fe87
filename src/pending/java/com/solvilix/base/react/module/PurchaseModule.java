/*
 * Lets JavaScript start a payment: purchase copies every entry of the extInfo map into a
 * JsonObject, then opens a payment dialog for the given order and device on the current activity.
 * The dialog takes its request parameters from that object.
 */
package com.solvilix.base.react.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.google.gson.JsonObject;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.payment.PaymentDialog;

import rx.c_2;

public class PurchaseModule extends BaseModule {

    public PurchaseModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "PurchaseModule";
    }

    @ReactMethod
    public void purchase(String deviceId, String orderId, ReadableMap extInfo) {
        final JsonObject properties = new JsonObject();
        ReadableMapKeySetIterator it = extInfo.keySetIterator();
        while (it.hasNextKey()) {
            String key = it.nextKey();
            // Each value is read as a string, whatever its JS type.
            properties.addProperty(key, extInfo.getString(key));
        }
        // The current activity is cast to BizActivity. properties is final so this anonymous
        // subclass can capture it and return it from createParams.
        PaymentDialog pay = new PaymentDialog((BizActivity) getCurrentActivity(), orderId, deviceId) {
            @Override
            protected c_2<JsonObject> createParams() {
                return c_2.a(properties);
            }
        };
        pay.show();
    }

}
