package com.solvilix.community.activity;

import com.solvilix.community.ModelResponseHandler;
import com.solvilix.community.model.MyBadge;

import java.util.List;

/**
 * 已获得的徽章: 列出后再取还没领取的徽章; 失败时提示原因
 */
class MyBadgesHandler extends ModelResponseHandler<MyBadge> {

    private final BadgeActivity activity;

    MyBadgesHandler(BadgeActivity activity, Class<MyBadge> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<MyBadge> badges) {
        activity.dismissProgressDialog();
        activity.badges.clear();
        activity.badges.addAll(badges);
        activity.badgeAdapter.setBadges(activity.badges);
        activity.loadMoreBadges();
    }

    @Override
    public void onFailure(Throwable error) {
        activity.dismissProgressDialog();
        activity.showToast(error.getMessage());
    }
}
