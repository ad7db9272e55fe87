package com.solvilix.biz.account.setting.userinfo;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.Account;

/**
 * 修改昵称的结果: 成功后回到帐号设置
 */
class NicknameCallback extends SBRespHandler<Account> {

    private final ModifyNicknameActivity activity;

    NicknameCallback(ModifyNicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Account data) {
        activity.dismissProgressDialog();
        activity.navigateToAccountInfo();
    }

    @Override
    public void onFailure(RespException error) {
        activity.dismissProgressDialog();
        if (!activity.handleCommonException(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
