/*
 * On success, after SettingCallback closes the dialog, calls navigateToAccountInfo on the username
 * activity; the returned account is not used.
 */
package com.solvilix.biz.account.setting.userinfo;

import com.solvilix.biz.account.setting.SettingCallback;
import com.solvilix.biz.common.model.Account;

/**
 * 修改用户名的结果: 成功后回到帐号设置
 */
class UsernameCallback extends SettingCallback<Account> {

    UsernameCallback(ModifyUsernameActivity activity) {
        super(activity, activity::navigateToAccountInfo);
    }
}
