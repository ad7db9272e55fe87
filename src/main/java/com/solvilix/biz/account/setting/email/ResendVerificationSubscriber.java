/*
 * Result handler for resending the verification email: on success, after the dialog closes, it
 * calls onVerifySuccess on the verify-email activity.
 */
package com.solvilix.biz.account.setting.email;

import com.solvilix.biz.account.setting.SettingCallback;
import com.solvilix.biz.common.model.Account;

/**
 * 重新发送验证邮件的结果
 */
class ResendVerificationSubscriber extends SettingCallback<Account> {

    ResendVerificationSubscriber(VerifyEmailActivity activity) {
        super(activity, activity::onVerifySuccess);
    }
}
