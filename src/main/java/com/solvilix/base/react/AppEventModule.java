/*
 * Exposes a React Native method that turns a JavaScript event into an event-bus post. The incoming
 * ReadableMap is converted recursively into a Gson JsonObject, and two mutually recursive helpers
 * handle nested maps and arrays. Only the method name bookPurchased is posted, as a
 * BookPurchasedEvent; any other name is converted and then dropped.
 */
package com.solvilix.base.react;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.solvilix.base.event.BookPurchasedEvent;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.lib.rn.core.BaseModule;
import com.solvilix.lib.rn.core.ModuleContext;

public class AppEventModule extends BaseModule {
    protected AppEventModule(@NonNull
                                 ModuleContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void sendEvent(String method, ReadableMap event) {
        // Conversion happens before the name check, so it also runs for names that post nothing.
        JsonObject params = convertReadableToJsonObj(event);
        if ("bookPurchased".equals(method)) {
            EventBusUtils.post(new BookPurchasedEvent(params));
        }

    }


    private static JsonObject convertReadableToJsonObj(ReadableMap readableMap) {
        JsonObject jsonObject = new JsonObject();
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType readableType = readableMap.getType(key);

            switch (readableType) {
                case Null:
                    // Gson stores a null value as JsonNull, so the key stays present in the
                    // output.
                    jsonObject.add(key, null);
                    break;
                case Boolean:
                    jsonObject.addProperty(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    // Map numbers are always stored as doubles, so a 3 from JavaScript becomes 3.0
                    // here, unlike in arrays.
                    jsonObject.addProperty(key, readableMap.getDouble(key));
                    break;
                case String:
                    jsonObject.addProperty(key, readableMap.getString(key));
                    break;
                case Map:
                    JsonObject child = convertReadableToJsonObj(readableMap.getMap(key));
                    jsonObject.add(key, child);
                    break;
                case Array:
                    JsonArray array = convertReadableToJsonArray(readableMap.getArray(key));
                    jsonObject.add(key, array);
                    break;
                // A type not listed above is skipped, and its key is left out of the result.
                default:
                    break;
            }
        }

        return jsonObject;
    }

    private static JsonArray convertReadableToJsonArray(ReadableArray readableArray) {
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < readableArray.size(); i++) {
            ReadableType readableType = readableArray.getType(i);
            switch (readableType) {
                case Null:
                    jsonArray.add(JsonNull.INSTANCE);
                    break;
                case Boolean:
                    jsonArray.add(readableArray.getBoolean(i));
                    break;
                case Number:
                    Double number = readableArray.getDouble(i);
                    // Whole finite numbers are stored as long and the rest as double. For example,
                    // 3.0 becomes 3 and 2.5 stays 2.5. NaN fails the equality test and stays a
                    // double.
                    if (number == Math.floor(number) && !Double.isInfinite(number)) {
                        jsonArray.add(number.longValue());
                    } else {
                        jsonArray.add(number);
                    }
                    break;
                case String:
                    jsonArray.add(readableArray.getString(i));
                    break;
                case Map:
                    jsonArray.add(convertReadableToJsonObj(readableArray.getMap(i)));
                    break;
                case Array:
                    jsonArray.add(convertReadableToJsonArray(readableArray.getArray(i)));
                    break;
                default:
                    break;
            }
        }

        return jsonArray;
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this name.
        return "AppEventModule";
    }
}
