/*
 * Routes the submit button's click to BindEmailActivity.submit; the listener holds only a
 * reference to that activity and keeps no state.
 */
package com.solvilix.biz.account.setting.email;

import android.view.View;

/**
 * 提交按钮: 绑定邮箱
 */
class BindEmailSubmitListener implements View.OnClickListener {

    private final BindEmailActivity activity;

    BindEmailSubmitListener(BindEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
