/*
 * Sends a click on the verify-email screen to VerifyEmailActivity.openModifyEmail; the listener
 * holds only that activity and keeps no state.
 */
package com.solvilix.biz.account.setting.email;

import android.view.View;

/**
 * 换一个邮箱
 */
class ChangeEmailClickListener implements View.OnClickListener {

    private final VerifyEmailActivity activity;

    ChangeEmailClickListener(VerifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openModifyEmail();
    }
}
