package com.solvilix.community.activity;

import com.solvilix.community.ModelResponseHandler;
import com.solvilix.community.model.MyBadge;

import java.util.List;

/**
 * 还没领取的徽章: 标为未领取, 接在已获得的徽章后面
 */
class MoreBadgesHandler extends ModelResponseHandler<MyBadge> {

    private final BadgeActivity activity;

    MoreBadgesHandler(BadgeActivity activity, Class<MyBadge> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<MyBadge> badges) {
        for (MyBadge badge : badges) {
            badge.isReceived = false;
        }
        activity.badges.addAll(badges);
        activity.badgeAdapter.setBadges(activity.badges);
    }

    @Override
    public void onFailure(Throwable error) {
        activity.showToast(error.getMessage());
    }
}
