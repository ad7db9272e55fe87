/*
 * Retry hook for the account info page: when the failure is handled, it asks the activity to load
 * the profile again.
 */
package com.solvilix.biz.account;

import indicator.FailureListener;

/**
 * 帐号信息加载失败, 点击重试
 */
class IndicatorFailureHandler implements FailureListener {

    private final AccountInfoActivity activity;

    IndicatorFailureHandler(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHandleFailure() {
        activity.loadProfile();
    }
}
