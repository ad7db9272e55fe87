/*
 * Routes the submit button's click to PerfectSnsInfoActivity.submitSnsInfo; the listener holds
 * only a reference to that activity and keeps no state.
 */
package com.solvilix.biz.account.setting.sns;

import android.view.View;

/**
 * 提交按钮: 提交用户名和密码
 */
class PerfectSnsSubmitListener implements View.OnClickListener {

    private final PerfectSnsInfoActivity activity;

    PerfectSnsSubmitListener(PerfectSnsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitSnsInfo();
    }
}
