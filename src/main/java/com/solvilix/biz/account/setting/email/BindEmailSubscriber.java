/*
 * Ties SettingCallback to a bind-email request: on success, after the dialog closes, it calls
 * onBindSuccess with the email captured at construction.
 */
package com.solvilix.biz.account.setting.email;

import com.solvilix.biz.account.setting.SettingCallback;
import com.solvilix.biz.common.model.Account;

/**
 * 绑定邮箱的结果: 成功后显示验证邮件已发往的地址
 */
class BindEmailSubscriber extends SettingCallback<Account> {

    BindEmailSubscriber(BindEmailActivity activity, final String email) {
        super(activity, () -> activity.onBindSuccess(email));
    }
}
