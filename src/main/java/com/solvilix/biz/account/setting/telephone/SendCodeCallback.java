/*
 * Failure handler for the telephone-setting code request; there is no success override here. It
 * uses the activity's countDownTimer field directly, so that field must be set before a request is
 * sent.
 */
package com.solvilix.biz.account.setting.telephone;

import com.solvilix.api.account.model.TelephoneVerificationKey;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;

/**
 * 请求验证码的结果: 失败时结束倒计时, 可以马上重新获取
 */
class SendCodeCallback extends SBRespHandler<TelephoneVerificationKey> {

    private final SettingTelephoneActivity activity;

    SendCodeCallback(SettingTelephoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(RespException error) {
        activity.countDownTimer.restart();
        activity.showToast(error.getMessage());
    }
}
