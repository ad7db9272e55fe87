package com.solvilix.biz.misc.activity;

import com.google.gson.JsonElement;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.model.StoreItem;

import java.util.List;

import rx.functions.Func1;

/**
 * The online store's answer (a JSON list) read into its items, the fields named as the server
 * writes them (snake case).
 */
class StoreItemsMapper implements Func1<JsonElement, List<StoreItem>> {

    final OnlineStoreActivity activity;

    StoreItemsMapper(OnlineStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<StoreItem> call(JsonElement json) {
        return Model.createList(json, StoreItem.class);
    }
}
