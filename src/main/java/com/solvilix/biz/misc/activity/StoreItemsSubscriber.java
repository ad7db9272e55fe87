package com.solvilix.biz.misc.activity;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.StoreItem;

import java.util.List;

/**
 * The online store's items drawn on the page (an empty list shows the empty state); a failure
 * shows the indicator's failure, whose tap loads again.
 */
class StoreItemsSubscriber extends SBRespHandler<List<StoreItem>> {

    final OnlineStoreActivity activity;

    StoreItemsSubscriber(OnlineStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<StoreItem> items) {
        if (items.isEmpty()) {
            activity.indicator.showEmpty();
            return;
        }
        activity.renderItems(items);
        activity.indicator.showContent();
    }

    @Override
    public void onFailure(RespException error) {
        activity.indicator.showFailure();
        if (!activity.handleCommonException(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
