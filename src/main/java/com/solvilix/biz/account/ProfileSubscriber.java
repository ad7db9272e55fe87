/*
 * Handles the result of loading the account profile for the account info page. On success it
 * switches the indicator wrapper to its content and binds the profile. On failure it asks the
 * activity to show the error state.
 */
package com.solvilix.biz.account;

import com.solvilix.R;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.UserProfile;
import com.solvilix.community.view.IndicatorWrapper;

/**
 * 帐号信息的加载结果
 */
class ProfileSubscriber extends SBRespHandler<UserProfile> {

    private final AccountInfoActivity activity;

    ProfileSubscriber(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserProfile profile) {
        ((IndicatorWrapper) activity.findViewById(R.id.indicator_wrapper)).showContent();
        activity.bindProfile(profile);
    }

    @Override
    public void onFailure(RespException error) {
        activity.showIndicatorError();
    }
}
