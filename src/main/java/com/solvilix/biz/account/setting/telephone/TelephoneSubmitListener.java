/*
 * Routes the submit button's click to SettingTelephoneActivity.bindTelephone; the listener holds
 * only a reference to that activity and keeps no state.
 */
package com.solvilix.biz.account.setting.telephone;

import android.view.View;

/**
 * 提交按钮: 绑定手机
 */
class TelephoneSubmitListener implements View.OnClickListener {

    private final SettingTelephoneActivity activity;

    TelephoneSubmitListener(SettingTelephoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bindTelephone();
    }
}
