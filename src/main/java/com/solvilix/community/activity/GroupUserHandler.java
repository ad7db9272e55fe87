/*
 * Handles the user's own member info in a group: it shows the user's points and rank, and shows
 * the manage section only to the leader.
 */
package com.solvilix.community.activity;

import android.view.View;

import com.solvilix.community.ModelResponseHandler;
import com.solvilix.community.model.GroupUser;

/**
 * 用户自己的成员信息到了: 我的积分与排名; 组长才看得到小组管理
 */
class GroupUserHandler extends ModelResponseHandler<GroupUser> {

    private final GroupDespActivity activity;

    GroupUserHandler(GroupDespActivity activity, Class<GroupUser> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(GroupUser user) {
        activity.showUserInfo(user);
        // GONE, not INVISIBLE, so a non-leader's layout keeps no empty space for the section.
        activity.manageLayout.setVisibility(user.isleader ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(Throwable error) {
        activity.showToast(error.getMessage());
    }
}
