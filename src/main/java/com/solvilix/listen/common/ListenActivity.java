package com.solvilix.listen.common;

import com.solvilix.biz.common.BizActivity;

/**
 * 听力页面基类: BizActivity 之上加加载提示与按资源 id 的 toast
 */
public abstract class ListenActivity extends BizActivity {

    public void showToastRes(int resId) {
        showToast(resId);
    }

    /**
     * 请求进行中: 显示进度对话框
     */
    public void showLoading() {
        showProgressDialog();
    }

    public void hideLoading() {
        dismissProgressDialog();
    }
}
