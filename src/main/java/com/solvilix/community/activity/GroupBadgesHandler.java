/*
 * Handles the team badge response: it puts the badge list into the activity's adapter, or shows
 * the error message. In both cases the progress dialog is dismissed first.
 */
package com.solvilix.community.activity;

import com.solvilix.community.ModelResponseHandler;
import com.solvilix.community.model.Badge;

import java.util.List;

/**
 * 小组徽章的应答: 列出徽章; 失败时提示原因
 */
class GroupBadgesHandler extends ModelResponseHandler<Badge> {

    private final GroupBadgeActivity activity;

    GroupBadgesHandler(GroupBadgeActivity activity, Class<Badge> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Badge> badges) {
        activity.dismissProgressDialog();
        activity.badgeAdapter.setBadges(badges);
    }

    @Override
    public void onFailure(Throwable error) {
        activity.dismissProgressDialog();
        activity.showToast(error.getMessage());
    }
}
