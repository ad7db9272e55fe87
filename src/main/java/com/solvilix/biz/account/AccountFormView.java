/*
 * Gives a form page access to its host activity and forwards toast and progress dialog calls to
 * it. Subclasses reach the activity through the protected field. The protected constructor means
 * it is built only from subclasses or from this package.
 */
package com.solvilix.biz.account;

import com.solvilix.biz.common.BizActivity;

/**
 * 找回密码和手机注册里一页的视图: 持有所在的页面, 替它提示和开关进度框
 */
public class AccountFormView {

    protected final BizActivity activity;

    protected AccountFormView(BizActivity activity) {
        this.activity = activity;
    }

    public BizActivity getActivity() {
        return activity;
    }

    public void showToast(String msg) {
        activity.showToast(msg);
    }

    public void showProgressDialog() {
        activity.showProgressDialog();
    }

    public void dismissProgressDialog() {
        activity.dismissProgressDialog();
    }
}
