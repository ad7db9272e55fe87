/*
 * On success, after SettingCallback closes the dialog, calls navigateToAccountInfo on the password
 * activity; the returned account is not used.
 */
package com.solvilix.biz.account.setting.userinfo;

import com.solvilix.biz.account.setting.SettingCallback;
import com.solvilix.biz.common.model.Account;

/**
 * 修改密码的结果: 成功后回到帐号设置
 */
class PasswordCallback extends SettingCallback<Account> {

    PasswordCallback(ModifyPasswordActivity activity) {
        super(activity, activity::navigateToAccountInfo);
    }
}
