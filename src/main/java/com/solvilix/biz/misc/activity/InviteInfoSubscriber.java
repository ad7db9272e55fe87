package com.solvilix.biz.misc.activity;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.model.InviteCode;

/**
 * The invite friends page's answer: the user's referral link is shown and kept for sharing; a
 * failure is told to the user (the page keeps no link, so its share buttons say so).
 */
class InviteInfoSubscriber extends SBRespHandler<InviteCode> {

    private final InviteFriendActivity activity;

    InviteInfoSubscriber(InviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(InviteCode data) {
        activity.inviteLink = data.referral_url;
        activity.shareLinkView.setText(data.referral_url);
    }

    @Override
    public void onFailure(RespException error) {
        if (!activity.handleCommonException(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
