/*
 * Presents new plans inside the plan screen, with a description area and two sub-views, one for
 * normal plans and one for sentence plans. Both sub-views report back to this class as their
 * listener. When one of them asks to join by period, the first plan in planList with that period
 * is copied into a JoinPlanInfo. The join confirmation screen is then started with it. When
 * planList is empty, the call opens nothing.
 */
package com.solvilix.biz.plan.newplan.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.plan.R;
import com.solvilix.biz.plan.activity.JoinPlanConfirmActivity;
import com.solvilix.biz.plan.common.JoinPlanInfo;
import com.solvilix.biz.plan.newplan.presenter.PlanPeriodListener;
import com.solvilix.biz.plan.sdk.PlanInfo;

import java.util.ArrayList;
import java.util.List;

public class NewPlanViewImpl extends SBMvpView implements PlanPeriodListener, NewPlanCallback {

    private View rootView;
    private NormalPlanView normalPlanView;
    private SentencePlanView sentencePlanView;

    private LinearLayout descriptionContainer;

    private List<PlanInfo> planList = new ArrayList<>();

    /**
     * Inflates the layout with a null parent, so the root view is not attached to any container
     * here.
     */
    public NewPlanViewImpl(Activity activity){
        this(activity, LayoutInflater.from(activity).inflate(R.layout.biz_plan_fragment_new_plan, null));
    }

    public NewPlanViewImpl(Activity activity, View rootView) {
        super(activity);
        this.rootView = rootView;

        descriptionContainer = rootView.findViewById(R.id.container_plan_description);

        // Each sub-view wraps its own container from this root and reports back through this
        // object.
        View containerViewNormal = rootView.findViewById(R.id.container_normal_plan);
        normalPlanView = new NormalPlanView(getActivity(), containerViewNormal);
        normalPlanView.setListener(this);

        View containerViewSentence = rootView.findViewById(R.id.container_sentence_plan);
        sentencePlanView = new SentencePlanView(getActivity(), containerViewSentence);
        sentencePlanView.setListener(this);
    }

    @Override
    public void joinPlanByPeriod(int period) {
        // Only the first plan with a matching period is used, and break prevents a second launch.
        // For example, with plans of periods 7, 21 and 21, a request for 21 opens the second plan.
        for (PlanInfo planInfo: planList){
            if(planInfo.period != period){
                continue;
            }

            // Only id, period, coins and price are passed on; name, introduction and points are
            // left out.
            JoinPlanInfo joinPlanInfo = new JoinPlanInfo();
            joinPlanInfo.id = planInfo.id;
            joinPlanInfo.period = period;
            joinPlanInfo.coins = planInfo.coins;
            joinPlanInfo.price = planInfo.price;

            getActivity().startActivity(JoinPlanConfirmActivity.createIntent(getActivity(), joinPlanInfo));
            break;
        }
    }
}
