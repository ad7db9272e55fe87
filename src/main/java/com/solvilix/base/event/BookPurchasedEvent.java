package com.solvilix.base.event;

import com.google.gson.JsonObject;

/**
 * 书已购买: React Native 页面经 AppEventModule 发出, 带页面给的购买信息
 */
public class BookPurchasedEvent {

    private final JsonObject data;

    public BookPurchasedEvent(JsonObject data) {
        this.data = data;
    }

    public JsonObject getData() {
        return data;
    }
}
