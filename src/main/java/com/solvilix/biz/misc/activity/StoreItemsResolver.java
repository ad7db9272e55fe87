package com.solvilix.biz.misc.activity;

import android.text.TextUtils;

import com.solvilix.biz.common.model.StoreItem;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * Keeps the store items the page can show: a shop item with its name, a promotion with its
 * image, each with a link to open; the others (an unknown type, a missing field) are left out.
 */
class StoreItemsResolver implements Func1<List<StoreItem>, List<StoreItem>> {

    final OnlineStoreActivity activity;

    StoreItemsResolver(OnlineStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<StoreItem> call(List<StoreItem> items) {
        List<StoreItem> shown = new ArrayList<>();
        if (items == null) {
            return shown;
        }
        for (StoreItem item : items) {
            if (TextUtils.isEmpty(item.url)) {
                continue;
            }
            if ((item.itemType == StoreItem.TYPE_ITEM && !TextUtils.isEmpty(item.name))
                    || (item.itemType == StoreItem.TYPE_PROMOTION && !TextUtils.isEmpty(item.promotionImageUrl))) {
                shown.add(item);
            }
        }
        return shown;
    }
}
