/*
 * Drives the verify button's enabled state from the phone field; only onTextChanged acts, and the
 * other two callbacks are empty.
 */
package com.solvilix.biz.account.setting.telephone;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 手机号输入满 11 位时才能获取验证码
 */
class PhoneTextWatcher implements TextWatcher {

    private final SettingTelephoneActivity activity;

    PhoneTextWatcher(SettingTelephoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts characters, not digits: 10 or 12 characters disable the button, and 11 including
        // a space still enables it.
        activity.setVerifyButtonEnabled(s.length() == 11);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
