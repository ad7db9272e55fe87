/*
 * On success, after SettingCallback closes the dialog, calls finishWithAccountInfo on the
 * telephone activity; the returned account is not used.
 */
package com.solvilix.biz.account.setting.telephone;

import com.solvilix.biz.account.setting.SettingCallback;
import com.solvilix.biz.common.model.Account;

/**
 * 绑定手机的结果: 成功后回到帐号设置
 */
class TelephoneBindCallback extends SettingCallback<Account> {

    TelephoneBindCallback(SettingTelephoneActivity activity) {
        super(activity, activity::finishWithAccountInfo);
    }
}
