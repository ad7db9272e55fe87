/*
 * Routes the submit button's click to ModifyPasswordActivity.submitPassword; the listener holds
 * only a reference to that activity and keeps no state.
 */
package com.solvilix.biz.account.setting.userinfo;

import android.view.View;

/**
 * 提交按钮: 提交密码
 */
class PasswordSubmitListener implements View.OnClickListener {

    private final ModifyPasswordActivity activity;

    PasswordSubmitListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPassword();
    }
}
