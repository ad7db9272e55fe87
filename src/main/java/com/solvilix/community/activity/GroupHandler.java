/*
 * Handles a single group's info: it stores and shows the group, then asks for the user's own
 * member info, which GroupUserHandler handles.
 */
package com.solvilix.community.activity;

import com.solvilix.community.ModelResponseHandler;
import com.solvilix.community.model.Group;

/**
 * 小组的信息到了: 显示后再取用户自己的成员信息; 失败时提示原因
 */
class GroupHandler extends ModelResponseHandler<Group> {

    private final GroupDespActivity activity;

    GroupHandler(GroupDespActivity activity, Class<Group> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Group group) {
        activity.dismissProgressDialog();
        // Stored on the activity before the user info is requested.
        activity.group = group;
        activity.showGroup(group);
        // Runs only after the group has arrived, so the two requests happen one after the other.
        activity.loadUserInfo();
    }

    @Override
    public void onFailure(Throwable error) {
        activity.dismissProgressDialog();
        activity.showToast(error.getMessage());
    }
}
