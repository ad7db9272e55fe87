/*
 * Shows the user's current plan. On create it reads the app's plan info, posts a PlanTypeEvent
 * when a valid PlanNotify arrives in the "notify" extra, and then fetches the plan. The fetch runs
 * through PlanApi and LoadPlanFunction on an IO thread and hands its result to LoadPlanSubscriber
 * on the main thread. Fragments put in the container by showFragment read userPlans and planInfos
 * back through the PlanDataProvider methods. PlanEvents from the event bus open the rejoin screen,
 * show the quit dialog or reload the plan. Every request is bound to the DESTROY event, so no
 * callback runs after the activity is destroyed.
 */
package com.solvilix.biz.plan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;

import com.google.gson.JsonElement;
import com.solvilix.R;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.ContentFragment;
import com.solvilix.biz.common.api.impl.PlanApi;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.model.AppPlanInfo;
import com.solvilix.biz.common.model.PlanInfo;
import com.solvilix.biz.common.model.PlanNotify;
import com.solvilix.biz.common.model.UserPlan;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.misc.event.PlanEvent;
import com.solvilix.biz.misc.event.PlanTypeEvent;
import com.solvilix.biz.plan.PlanDataProvider;
import com.solvilix.biz.plan.PlanHelper;
import com.solvilix.biz.plan.fragment.NormalPlanFragment;
import com.solvilix.biz.plan.fragment.PlanDataReceiver;
import com.solvilix.biz.plan.fragment.SentencePlanFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlanActivity extends BaseActivity implements PlanDataProvider {

    /**
     * Fragment class names are also used as transaction tags, so findFragmentByTag in showFragment
     * finds an instance created earlier from the same name.
     */
    static final String normalPlanFragmentName = NormalPlanFragment.class.getName();
    static final String sentencePlanFragmentName = SentencePlanFragment.class.getName();

    /**
     * These lists are package-private and are returned as they are by getUserPlans and
     * getPlanInfos, so fragments given this activity as their provider see these same list
     * objects.
     */
    List<UserPlan> userPlans = new ArrayList<>();
    List<PlanInfo> planInfos = new ArrayList<>();
    /**
     * Set in onCreate and reused when a TYPE_PLAN_CHANGED event reloads the plan.
     */
    AppPlanInfo appPlanInfo;
    private IndicatorWrapper indicatorWrapper;

    /**
     * The PlanNotify is stored as JSON under the "notify" key, and onCreate parses that key back.
     */
    public static Intent createIntent(Context context, PlanNotify notify) {
        Intent intent = new Intent(context, PlanActivity.class);
        intent.putExtra("notify", Model.toJson(notify));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_plan);

        appPlanInfo = PlanHelper.getAppPlanInfo(this);
        getSupportActionBar().setTitle(appPlanInfo.title);

        this.indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        // Failures shown by the indicator are passed to a PlanFailureHandler built with this
        // activity.
        this.indicatorWrapper.setOnHandleFailureListener(new PlanFailureHandler(this));

        // The default PlanNotify stands in when the extra is missing or blank, so a launch without
        // a notification still reaches the isValid check and posts nothing.
        PlanNotify planNotify = new PlanNotify();
        String notifyString = getIntent().getStringExtra("notify");
        if (StringUtils.isNotBlank(notifyString)) {
            planNotify = Model.fromJson(notifyString, PlanNotify.class);
        }
        if (planNotify.isValid()) {
            EventBusUtils.post(new PlanTypeEvent(planNotify.getEvent()));
        }

        // 获取计划信息
        loadPlan(appPlanInfo.plan);

        // Registration comes after the PlanTypeEvent post and the load request, and onDestroy
        // undoes it, so PlanEvents reach onEventMainThread only between these two points.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Shows the loading indicator, then fetches the plan and flat-maps the response through
     * LoadPlanFunction into a list of PlanInfo. Work runs on the IO scheduler and results are
     * observed on the main thread. The subscription ends at DESTROY, so LoadPlanSubscriber never
     * runs on a destroyed activity.
     */
    final void loadPlan(String plan) {
        showLoading();
        PlanApi.getInstance(this).fetchPlan(plan)
                .flatMap(new LoadPlanFunction(this, plan))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<PlanInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new LoadPlanSubscriber(this));
    }

    final void showFragment(String name) {
        // A finishing activity or a blank name skips the change entirely.
        if (isFinishing() || StringUtils.isBlank(name)) {
            return;
        }

        ContentFragment contentFragment = (ContentFragment) getSupportFragmentManager().findFragmentByTag(name);

        // Two cases lead here: no fragment has this tag, so a new one is created from the class
        // name, or the fragment exists but is not added, so it is reused. In both cases replace
        // puts it in the container in place of any current fragment.
        if (contentFragment == null || !contentFragment.isAdded()) {
            if (contentFragment == null) {
                contentFragment = (ContentFragment) Fragment.instantiate(this, name);
            }
            // The provider is set on every path, so a fragment found by tag always reads from this
            // activity's lists.
            if (contentFragment instanceof PlanDataReceiver) {
                ((PlanDataReceiver) contentFragment).setPlanDataProvider(this);
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setTransition(0);
            ft.replace(R.id.container, contentFragment, name);
            // Allowing state loss lets the commit run even after the activity state is saved; the
            // change may then be missing when the state is restored.
            ft.commitAllowingStateLoss();
        } else {
            // A fragment that is already added is not replaced; it is pointed at this provider
            // again and asked to refresh.
            if (contentFragment instanceof PlanDataReceiver) {
                ((PlanDataReceiver) contentFragment).setPlanDataProvider(this);
            }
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
     * Requires at least one user plan, because get(0) throws on an empty list. Example: a plan
     * that is not done with price 30 shows the formatted quit warning with 30 filled in. A
     * finished plan, or a plan with price 0, shows the plain confirmation text.
     */
    public void showQuitDialog() {
        boolean notDone = !PlanHelper.isPlanDone(this);
        boolean isPaid = getUserPlans().get(0).plan.price != 0;
        String text;
        if (notDone && isPaid) {
            int price = getUserPlans().get(0).plan.price;
            text = String.format(getResources().getString(R.string.biz_text_plan_quit), price);
        } else {
            text = "确认退出计划？";
        }
        // Html.fromHtml lets the resource text carry markup. The null negative listener means that
        // button only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage(Html.fromHtml(text))
                .setPositiveButton("确认", new QuitConfirmListener(this))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Shows a progress dialog and sends the quit request for the plan key read fresh from
     * PlanHelper. The result goes to QuitPlanSubscriber on the main thread, and the subscription
     * ends at DESTROY.
     */
    final void quitPlan() {
        showProgressDialog();
        String plan = PlanHelper.getAppPlanInfo(this).plan;
        PlanApi.getInstance(this).quitPlan(plan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new QuitPlanSubscriber(this));
    }

    private void startRejoinPlanActivity() {
        // Both lists go as JSON extras, so the rejoin screen works on copies serialized at this
        // moment.
        startActivity(RejoinPlanActivity.createIntent(this, getUserPlans(), getPlanInfos()));
    }

    /**
     * TYPE_REJOIN, TYPE_QUIT and TYPE_PLAN_CHANGED are handled and other types are ignored. A
     * reload happens only once appPlanInfo has been set.
     */
    public void onEventMainThread(PlanEvent event) {
        if (event.getType() == PlanEvent.TYPE_REJOIN) {
            startRejoinPlanActivity();
        } else if (event.getType() == PlanEvent.TYPE_QUIT) {
            showQuitDialog();
        } else if (event.getType() == PlanEvent.TYPE_PLAN_CHANGED) {
            if (appPlanInfo != null) {
                loadPlan(appPlanInfo.plan);
            }
        }
    }

    private void showLoading() {
        // These three indicator helpers do nothing while indicatorWrapper is null, that is, before
        // onCreate assigns it.
        if (indicatorWrapper != null) {
            indicatorWrapper.showLoading();
        }
    }

    final void showContent() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showContent();
        }
    }

    final void showError() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }

}
