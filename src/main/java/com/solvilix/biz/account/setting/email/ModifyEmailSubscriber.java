package com.solvilix.biz.account.setting.email;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.Account;

/**
 * 修改邮箱的结果: 成功后显示验证邮件已发往的地址
 */
class ModifyEmailSubscriber extends SBRespHandler<Account> {

    private final ModifyEmailActivity activity;
    private final String email;

    ModifyEmailSubscriber(ModifyEmailActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onSuccess(Account data) {
        activity.dismissProgressDialog();
        activity.onModifySuccess(email);
    }

    @Override
    public void onFailure(RespException error) {
        activity.dismissProgressDialog();
        if (!activity.handleCommonException(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
