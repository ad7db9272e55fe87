/*
 * Routes the submit button's click to ModifyNicknameActivity.submitNickname; the listener holds
 * only a reference to that activity and keeps no state.
 */
package com.solvilix.biz.account.setting.userinfo;

import android.view.View;

/**
 * 提交按钮: 提交昵称
 */
class NicknameSubmitListener implements View.OnClickListener {

    private final ModifyNicknameActivity activity;

    NicknameSubmitListener(ModifyNicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitNickname();
    }
}
