/*
 * Hosts the plan screen's two parts, the user's current plan and the offer of new plans. Each part
 * inflates its own layout and is registered as an inner view. A retry after a failure asks the
 * attached presenter to reload. When no presenter is attached yet, the retry does nothing.
 */
package com.solvilix.biz.plan.newplan.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.mvp3.callback.RetryCallback;
import com.solvilix.biz.plan.R;
import com.solvilix.biz.plan.newplan.presenter.PlanPresenter;

/**
 * 计划主体 View，包含用户计划和新计划两个子 View
 */
public class PlanViewImpl extends SBMvpView<PlanPresenter> implements PlanView {

    private View rootView;
    private LinearLayout containerView;

    // 两个子view
    private UserPlanViewImpl userPlanView;
    private NewPlanViewImpl newPlanView;

    /**
     * The view is inflated with a null parent, so the caller must attach rootView.
     */
    public PlanViewImpl(Activity activity){
        this(activity, LayoutInflater.from(activity).inflate(R.layout.biz_plan_layout_plan_view, null));
    }

    public PlanViewImpl(Activity activity, View view) {
        super(activity);
        rootView = view;
        containerView = rootView.findViewById(R.id.container);

        // Each child uses its one-argument constructor and so inflates its own layout, not a part
        // of this root view.
        userPlanView = new UserPlanViewImpl(activity);
        newPlanView = new NewPlanViewImpl(activity);

        setRetryCallback(new RetryCallback() {
            @Override
            public void retry() {
                if(getPresenter() != null){
                    getPresenter().reload();
                }
            }
        });

        // 添加子视图
        addInnerView(userPlanView);
        // Inner views are registered in this order: user plan first, then new plan.
        addInnerView(newPlanView);
    }

    @Override
    protected int getIndicatorWrapperId() {
        // Supplies the id of the loading-indicator wrapper for this host view.
        return R.id.indicator_wrapper_plan_host;
    }
}
