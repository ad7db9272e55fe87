/*
 * Loads the user's plans and then the plans on offer as one chained request, keeps both lists in
 * this fragment, and shows a child plan fragment that reads them back. The indicator shows
 * loading, content or failure. A retry from the failure page, or a PlanEvent for a changed plan,
 * runs the same load again. Events are heard only between view creation and view destruction.
 */
package com.solvilix.biz.plan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.ContentFragment;
import com.solvilix.biz.common.api.impl.PlanApi;
import com.solvilix.biz.common.model.AppPlanInfo;
import com.solvilix.biz.common.model.PlanInfo;
import com.solvilix.biz.common.model.UserPlan;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.misc.event.PlanEvent;
import com.solvilix.biz.plan.activity.RejoinPlanActivity;
import com.solvilix.biz.plan.fragment.NormalPlanFragment;
import com.solvilix.biz.plan.fragment.PlanDataReceiver;
import com.solvilix.biz.plan.fragment.SentencePlanFragment;
import com.solvilix.community.view.IndicatorWrapper;
import com.trello.rxlifecycle.FragmentEvent;

import org.apache.commons.lang.StringUtils;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;
import indicator.FailureListener;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The plan screen as a fragment, for a screen that hosts it (PlanHostFragmentDebugActivity): like
 * PlanActivity it loads the user's plans and the plans on offer, then shows the fragment of the
 * app plan's type, which reads them back through PlanDataProvider.
 */
public class PlanHostFragment extends BaseFragment implements PlanDataProvider {

    /**
     * These lists are filled in place and never replaced, so a child holding the lists from
     * getUserPlans or getPlanInfos sees each reload.
     */
    private final List<UserPlan> userPlans = new ArrayList<>();
    private final List<PlanInfo> planInfos = new ArrayList<>();
    private AppPlanInfo appPlanInfo;
    private IndicatorWrapper indicatorWrapper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.biz_activity_plan, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before the first load, which needs both the plan code and the plan type.
        appPlanInfo = PlanHelper.getAppPlanInfo(getContext());
        indicatorWrapper = (IndicatorWrapper) view.findViewById(R.id.indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                loadPlan();
            }
        });
        loadPlan();
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroyView() {
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }

    private void loadPlan() {
        indicatorWrapper.showLoading();
        // Captured once per load, so both requests use the same plan code.
        final String plan = appPlanInfo.plan;
        // the second request runs on the io thread, where the fragment may be detached already
        final Context context = requireContext().getApplicationContext();
        PlanApi.getInstance(context).fetchPlan(plan)
                .flatMap(new Func1<List<UserPlan>, Observable<List<PlanInfo>>>() {
                    @Override
                    public Observable<List<PlanInfo>> call(List<UserPlan> plans) {
                        // userPlans is updated before the second request is made. If that request
                        // fails, planInfos keeps the previous load's list.
                        userPlans.clear();
                        if (plans != null) {
                            userPlans.addAll(plans);
                        }
                        // as PlanActivity asks: the sentence plans are free, the others paid only
                        int chargedOnly = StringUtils.equals(plan, "sentence") ? 0 : 1;
                        return PlanApi.getInstance(context).fetchAppPlanInfos(plan, chargedOnly);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<PlanInfo>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SBRespHandler<List<PlanInfo>>() {
                    @Override
                    public void onSuccess(List<PlanInfo> infos) {
                        planInfos.clear();
                        if (infos != null) {
                            planInfos.addAll(infos);
                        }
                        indicatorWrapper.showContent();
                        // TYPE_SENTENCE shows SentencePlanFragment and any other type shows
                        // NormalPlanFragment. The class name also serves as the child's tag.
                        showFragment(appPlanInfo.planType == AppPlanInfo.TYPE_SENTENCE
                                ? SentencePlanFragment.class.getName() : NormalPlanFragment.class.getName());
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // The failure page's retry reaches loadPlan again through the listener set
                        // in onViewCreated.
                        indicatorWrapper.showFailure();
                    }
                });
    }

    /**
     * The plan's fragment goes into this fragment's own container; one already there shows the
     * reloaded lists again.
     */
    private void showFragment(String name) {
        if (!isAdded()) {
            // A result that arrives while the fragment is not attached is dropped, since the child
            // fragment manager is not usable then.
            return;
        }
        ContentFragment contentFragment = (ContentFragment) getChildFragmentManager().findFragmentByTag(name);
        if (contentFragment == null) {
            // The named class must extend ContentFragment and implement PlanDataReceiver, or one
            // of these casts throws.
            contentFragment = (ContentFragment) Fragment.instantiate(getContext(), name);
            ((PlanDataReceiver) contentFragment).setPlanDataProvider(this);
            // The provider is set before the transaction, so the child can read the lists as soon
            // as it is created.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container, contentFragment, name)
                    .commitAllowingStateLoss();
        } else {
            ((PlanDataReceiver) contentFragment).setPlanDataProvider(this);
            // The existing child redraws from the reloaded lists without a new transaction.
            contentFragment.refresh();
        }
    }

    @Override
    public List<UserPlan> getUserPlans() {
        return userPlans;
    }

    @Override
    public List<PlanInfo> getPlanInfos() {
        return planInfos;
    }

    /**
     * The plan fragment's rejoin opens the rejoin screen; a changed plan is loaded again. Quitting
     * asks its confirmation on the plan screen (PlanActivity), which this fragment is not.
     */
    public void onEventMainThread(PlanEvent event) {
        if (event.getType() == PlanEvent.TYPE_REJOIN) {
            // Hands the lists from the most recent load to the rejoin screen.
            startActivity(RejoinPlanActivity.createIntent(getContext(), userPlans, planInfos));
        } else if (event.getType() == PlanEvent.TYPE_PLAN_CHANGED) {
            // Reloads both lists. showFragment then finds the existing child by its tag and
            // refreshes it.
            loadPlan();
        }
    }
}
