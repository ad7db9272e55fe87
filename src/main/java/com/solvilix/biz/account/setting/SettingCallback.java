/*
 * Base result handler for the account-setting screens; each subclass passes only its activity and
 * a success action. Dismissing first in both paths closes the dialog on either result.
 */
package com.solvilix.biz.account.setting;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;

/**
 * 帐号设置里一次提交的结果: 先关掉进度框; 成功时做 onSuccess,
 * 失败时先交给 handleCommonException, 它没处理的提示错误信息
 */
public class SettingCallback<T> extends SBRespHandler<T> {

    private final BizActivity activity;
    private final Runnable onSuccess;

    protected SettingCallback(BizActivity activity, Runnable onSuccess) {
        this.activity = activity;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onSuccess(T data) {
        activity.dismissProgressDialog();
        // Runs after the dialog is closed, so the action may navigate away or finish the activity.
        onSuccess.run();
    }

    @Override
    public void onFailure(RespException error) {
        activity.dismissProgressDialog();
        if (!activity.handleCommonException(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
