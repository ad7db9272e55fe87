/*
 * Routes a click on the verify-email screen to VerifyEmailActivity.resendVerification; the
 * listener holds only that activity and keeps no state.
 */
package com.solvilix.biz.account.setting.email;

import android.view.View;

/**
 * 重新发送验证邮件
 */
class VerifyEmailSubmitListener implements View.OnClickListener {

    private final VerifyEmailActivity activity;

    VerifyEmailSubmitListener(VerifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resendVerification();
    }
}
