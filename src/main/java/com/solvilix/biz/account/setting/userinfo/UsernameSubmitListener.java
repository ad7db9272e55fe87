/*
 * Routes the submit button's click to ModifyUsernameActivity.submitUsername; the listener holds
 * only a reference to that activity and keeps no state.
 */
package com.solvilix.biz.account.setting.userinfo;

import android.view.View;

/**
 * 提交按钮: 提交用户名
 */
class UsernameSubmitListener implements View.OnClickListener {

    private final ModifyUsernameActivity activity;

    UsernameSubmitListener(ModifyUsernameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitUsername();
    }
}
