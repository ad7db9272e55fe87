package com.solvilix.biz.account.setting.sns;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.google.gson.JsonElement;

/**
 * 完善社会化登录信息的结果: 成功后回到帐号设置
 */
class PerfectSnsCallback extends SBRespHandler<JsonElement> {

    private final PerfectSnsInfoActivity activity;

    PerfectSnsCallback(PerfectSnsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement data) {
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
