/*
 * Lets JavaScript open the payment dialog for an item. The extra data map is copied into a Gson
 * JsonObject and passed, with the item id and price type, to the PaymentSdk service. The service
 * builds a dialog on the current activity and shows it.
 */
package com.solvilix.base.react;

import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.google.gson.JsonObject;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.payment.sdk.PaymentSdk;
import com.solvilix.lib.rn.core.BaseModule;
import com.solvilix.lib.rn.core.ModuleContext;

public class PurchaseModule extends BaseModule {
    public PurchaseModule(ModuleContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void purchase(String itemId, String priceType, ReadableMap data) {
        JsonObject purchaseData = new JsonObject();
        ReadableMapKeySetIterator iterator = data.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            // Every value is read with getString, so the JSON object holds only string properties.
            purchaseData.addProperty(key, data.getString(key));
        }

        ServiceManager.getInstance()
                .getService(PaymentSdk.class)
                .createPaymentDialog(getCurrentActivity(), priceType, itemId, purchaseData)
                .show();
    }


    @Override
    public String getName() {
        return "PurchaseModule";
    }
}
