/*
 * Base activity for listening pages, adding to BizActivity a loading dialog, page-name logging and
 * analytics, a home shortcut, a lazily created window delegate and toolbar setup. Each resume
 * sends a PageView event named by getPageName(). After creation applyWindowStyle() runs, which
 * does nothing unless a subclass overrides it.
 */
package com.solvilix.listen.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.listen.analytics.Analytics;
import com.solvilix.listen.analytics.EventTracker;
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
        // The class's simple name, e.g. "FireActivity"; overriding it changes both analytics and
        // log labels.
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
        // CLEAR_TOP finishes the activities above an existing HomeActivity, and SINGLE_TOP hands
        // this intent to that instance through onNewIntent instead of recreating it; if none
        // exists, a new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * 页面事件埋点: 事件名加页面名
     */
    protected void logEvent(String event) {
        EventTracker.getInstance().newEvent(event).put("page", getPageName()).send();
    }

    /**
     * Created on the first getWindowDelegate() call and reused after that.
     */
    private WindowDelegate windowDelegate;

    public WindowDelegate getWindowDelegate() {
        if (windowDelegate == null) {
            windowDelegate = new WindowDelegate(this);
        }
        return windowDelegate;
    }

    /**
     * 页面的状态栏颜色, 默认透明 (内容画到状态栏下)
     */
    protected int getWindowStyle() {
        // Color.TRANSPARENT has alpha 0, so passing it to Styler.apply also lays the content out
        // under the status bar.
        return Color.TRANSPARENT;
    }

    /**
     * 窗口样式: 默认沿用主题; 要沉浸状态栏的页面覆写, 把 getWindowStyle() 交给 styler
     */
    public void applyWindowStyle() {
    }

    /**
     * 把布局里自己的 toolbar 设为 action bar, 带返回箭头
     */
    protected void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate and onStart, so the layout set in onCreate exists when a subclass
        // styles the window.
        applyWindowStyle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, including returns from other screens, so one visit can count
        // several page views.
        trackPageView();
    }
}
