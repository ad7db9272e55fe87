/*
 * Routes the submit button's click to ModifyEmailActivity.submit; the listener holds only a
 * reference to that activity and keeps no state.
 */
package com.solvilix.biz.account.setting.email;

import android.view.View;

/**
 * 提交按钮: 修改邮箱
 */
class ModifyEmailSubmitListener implements View.OnClickListener {

    private final ModifyEmailActivity activity;

    ModifyEmailSubmitListener(ModifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
