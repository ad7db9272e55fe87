package com.solvilix.biz.account.setting.userinfo;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.Account;

/**
 * 修改用户名的结果: 成功后回到帐号设置
 */
class UsernameCallback extends SBRespHandler<Account> {

    private final ModifyUsernameActivity activity;

    UsernameCallback(ModifyUsernameActivity activity) {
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
