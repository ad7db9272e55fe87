package com.solvilix.listen.common;

import android.content.Intent;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.listen.analytics.Analytics;
import com.solvilix.listen.home.thiz.activity.HomeActivity;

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

    /**
     * 页面名, 统计与日志里用
     */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    protected void logStage(String stage) {
        log(getPageName() + " stage: " + stage);
    }

    public Analytics getAnalytics() {
        return Analytics.getInstance();
    }

    /**
     * 页面展示统计, 每次回到页面时
     */
    public void trackPageView() {
        getAnalytics().getPageTracker().trackPage(getPageName());
    }

    /**
     * 回到首页: 首页之上的页面都关掉
     */
    public void returnHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPageView();
    }
}
