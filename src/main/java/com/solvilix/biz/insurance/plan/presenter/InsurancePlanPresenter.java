/*
 * The implementation needs setView and init before loadPlan, and release when done.
 */
package com.solvilix.biz.insurance.plan.presenter;

import com.solvilix.biz.insurance.plan.view.impl.PlanViewCallback;

/**
 * 计划详情: 请求一份保险的计划并交给页面显示
 */
public interface InsurancePlanPresenter {

    void setView(PlanViewCallback view);

    void init();

    void loadPlan(long insuranceId);

    void release();
}
