package com.solvilix.biz.group.activity;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.GroupJoinState;

/**
 * The create-group entrance's join state arrives: the page keeps it and shows its buttons; a
 * failure takes the loading away and says why.
 */
class JoinStateSubscriber extends SBRespHandler<GroupJoinState> {

    private final GroupCreateEntranceActivity activity;

    JoinStateSubscriber(GroupCreateEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GroupJoinState state) {
        activity.joinState = state;
        activity.showContent();
    }

    @Override
    public void onFailure(RespException e) {
        activity.hideLoading();
        if (!activity.handleError(e)) {
            activity.showMessage(e.getMessage());
        }
    }
}
