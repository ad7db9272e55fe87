package com.solvilix.biz.account.setting.telephone;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.Account;

/**
 * 绑定手机的结果: 成功后回到帐号设置
 */
class TelephoneBindCallback extends SBRespHandler<Account> {

    private final SettingTelephoneActivity activity;

    TelephoneBindCallback(SettingTelephoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Account data) {
        activity.dismissProgressDialog();
        activity.finishWithAccountInfo();
    }

    @Override
    public void onFailure(RespException error) {
        activity.dismissProgressDialog();
        if (!activity.handleCommonException(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
