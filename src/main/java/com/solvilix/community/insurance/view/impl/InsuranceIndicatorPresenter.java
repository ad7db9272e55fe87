/*
 * Maps the insurance page's three load states onto one IndicatorWrapper: each show method switches
 * it directly, and setRetryListener hands it the FailureListener used in the failure state.
 */
package com.solvilix.community.insurance.view.impl;

import com.solvilix.community.view.IndicatorWrapper;

import indicator.FailureListener;

/**
 * 保险页面的加载状态: 加载中、内容、失败 (点击重试)
 */
public class InsuranceIndicatorPresenter {

    private final IndicatorWrapper indicatorWrapper;

    public InsuranceIndicatorPresenter(IndicatorWrapper indicatorWrapper) {
        this.indicatorWrapper = indicatorWrapper;
    }

    public void showLoading() {
        indicatorWrapper.showIndicator();
    }

    public void showContent() {
        indicatorWrapper.showContent();
    }

    public void showFailure() {
        indicatorWrapper.showFailure();
    }

    public void setRetryListener(FailureListener listener) {
        indicatorWrapper.setOnHandleFailureListener(listener);
    }
}
