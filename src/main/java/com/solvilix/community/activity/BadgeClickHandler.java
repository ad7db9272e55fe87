package com.solvilix.community.activity;

import com.google.gson.JsonElement;
import com.solvilix.community.ModelResponseHandler;

/**
 * 领取第 index 枚徽章的应答: 成功后这枚徽章标为已领取; 失败时提示原因
 */
class BadgeClickHandler extends ModelResponseHandler<JsonElement> {

    private final BadgeActivity activity;
    private final int index;

    BadgeClickHandler(BadgeActivity activity, int index) {
        super(JsonElement.class);
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onSuccess(JsonElement data) {
        activity.dismissProgressDialog();
        activity.badges.get(index).isReceived = true;
        activity.badgeAdapter.setBadges(activity.badges);
    }

    @Override
    public void onFailure(Throwable error) {
        activity.dismissProgressDialog();
        activity.showToast(error.getMessage());
    }
}
