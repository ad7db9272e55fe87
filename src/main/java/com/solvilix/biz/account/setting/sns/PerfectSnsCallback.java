/*
 * On success, after the dialog closes, calls navigateToAccountInfo on the SNS-info activity; the
 * JSON body is not used.
 */
package com.solvilix.biz.account.setting.sns;

import com.solvilix.biz.account.setting.SettingCallback;
import com.google.gson.JsonElement;

/**
 * 完善社会化登录信息的结果: 成功后回到帐号设置
 */
class PerfectSnsCallback extends SettingCallback<JsonElement> {

    PerfectSnsCallback(PerfectSnsInfoActivity activity) {
        super(activity, activity::navigateToAccountInfo);
    }
}
