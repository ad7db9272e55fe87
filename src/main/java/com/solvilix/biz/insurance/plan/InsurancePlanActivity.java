/*
 * Shows one plan's detail screen: the plan id arrives as an intent extra, a presenter is built
 * with a view callback that wraps this activity, and the plan is loaded on create and again
 * whenever a give-up event arrives on the event bus. When the activity is destroyed, the presenter
 * is released and the bus registration is dropped.
 */
package com.solvilix.biz.insurance.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.R;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.community.insurance.GaveUpInsuranceEvent;
import com.solvilix.biz.insurance.plan.presenter.InsurancePlanPresenter;
import com.solvilix.biz.insurance.plan.presenter.impl.InsurancePlanPresenterImpl;
import com.solvilix.biz.insurance.plan.view.impl.PlanViewCallback;

/**
 * 计划详情Activity
 */
public class InsurancePlanActivity extends BaseActivity {

    private InsurancePlanPresenter presenter;
    /**
     * Plan id from the intent extra, or -1 when the extra is absent; every later reload reuses it.
     */
    private long insuranceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insurance_plan);
        // 计划ID
        insuranceId = getIntent().getLongExtra("insurance_id", -1);
        // 设置Presenter和View回调
        PlanViewCallback callback = new PlanViewCallback(this);
        presenter = new InsurancePlanPresenterImpl();
        presenter.setView(callback);
        // init runs after setView and before loadPlan, so the presenter has its view before any
        // data request.
        presenter.init();
        // 请求计划数据
        presenter.loadPlan(insuranceId);
        // Registered only after the presenter exists, so a GaveUpInsuranceEvent never reaches
        // onEventMainThread with the presenter still null.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.release();
        }
        EventBusUtils.unregister(this);
    }

    /**
     * Any GaveUpInsuranceEvent triggers a full reload of the same plan, using the id read in onCreate.
     */
    public void onEventMainThread(GaveUpInsuranceEvent event) {
        if (null != presenter) {
            // 请求计划数据
            presenter.loadPlan(insuranceId);
        }
    }

    public static Intent createIntent(Context context, long insuranceId) {
        Intent intent = new Intent(context, InsurancePlanActivity.class);
        // The key must match the one read in onCreate.
        intent.putExtra("insurance_id", insuranceId);
        return intent;
    }
}
