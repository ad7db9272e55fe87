/*
 * Builds the user-plan area from its own layout and wraps two of its containers in dedicated
 * widgets: one for a plan in progress, one for a completed plan. Its presenter type is Object, so
 * it is bound to no particular presenter.
 */
package com.solvilix.biz.plan.newplan.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.plan.R;
import com.solvilix.biz.plan.widget.UserPlanProcessView;
import com.solvilix.biz.plan.widget.UserPlanCompleteView;

/**
 * 学习计划 View
 */
public class UserPlanViewImpl extends SBMvpView<Object> implements UserPlanView {

    private View rootView;
    private UserPlanProcessView processView;
    private UserPlanCompleteView completeView;

    public UserPlanViewImpl(Activity activity) {
        this(activity, LayoutInflater.from(activity).inflate(R.layout.biz_plan_fragment_user_plan, null));
    }

    public UserPlanViewImpl(Activity activity, View view) {
        super(activity);
        rootView = view;
        // Both widgets receive the activity and their own container view; nothing here chooses
        // which of them is shown.
        processView = new UserPlanProcessView(getActivity(), rootView.findViewById(R.id.container_userplan_process));
        completeView = new UserPlanCompleteView(getActivity(), rootView.findViewById(R.id.container_userplan_complete));
    }
}
