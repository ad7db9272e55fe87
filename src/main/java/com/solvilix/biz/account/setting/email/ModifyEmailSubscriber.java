/*
 * Ties SettingCallback to a modify-email request: on success, after the dialog closes, it calls
 * onModifySuccess with the email captured at construction.
 */
package com.solvilix.biz.account.setting.email;

import com.solvilix.biz.account.setting.SettingCallback;
import com.solvilix.biz.common.model.Account;

/**
 * 修改邮箱的结果: 成功后显示验证邮件已发往的地址
 */
class ModifyEmailSubscriber extends SettingCallback<Account> {

    ModifyEmailSubscriber(ModifyEmailActivity activity, final String email) {
        super(activity, () -> activity.onModifySuccess(email));
    }
}
