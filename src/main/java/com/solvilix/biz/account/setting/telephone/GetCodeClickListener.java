/*
 * Routes a click on the get-code button to SettingTelephoneActivity.sendVerificationCode; the
 * listener holds only that activity and keeps no state.
 */
package com.solvilix.biz.account.setting.telephone;

import android.view.View;

/**
 * 获取验证码按钮
 */
class GetCodeClickListener implements View.OnClickListener {

    private final SettingTelephoneActivity activity;

    GetCodeClickListener(SettingTelephoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendVerificationCode();
    }
}
