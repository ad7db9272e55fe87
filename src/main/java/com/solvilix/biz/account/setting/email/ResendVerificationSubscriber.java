package com.solvilix.biz.account.setting.email;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.Account;

/**
 * 重新发送验证邮件的结果
 */
class ResendVerificationSubscriber extends SBRespHandler<Account> {

    private final VerifyEmailActivity activity;

    ResendVerificationSubscriber(VerifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Account data) {
        activity.dismissProgressDialog();
        activity.onVerifySuccess();
    }

    @Override
    public void onFailure(RespException error) {
        activity.dismissProgressDialog();
        if (!activity.handleCommonException(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
