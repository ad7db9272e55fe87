/*
 * Main screen for plan check-ins. It fetches the user's plans for the app's plan key, and
 * loadPlanInfos and showFragment are package-visible for the callbacks bound to this activity. It
 * implements PlanDataProvider, handing fragments the same two lists that those callbacks can
 * update. While alive it is registered on the event bus and reacts to PlanEvents by opening
 * rejoin, asking to quit, or reloading after a purchase. A valid notification passed in the intent
 * is forwarded as an IgnoreNotifyEvent.
 */
package com.solvilix.community.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.BaseActivity;
import com.solvilix.community.fragment.BaseFragment;
import com.solvilix.community.util.EventBusHelper;
import com.solvilix.community.event.IgnoreNotifyEvent;
import com.solvilix.community.event.PlanEvent;
import com.solvilix.community.model.AppPlanInfo;
import com.solvilix.community.model.PlanInfo;
import com.solvilix.community.model.PlanNotify;
import com.solvilix.community.model.UserPlan;
import com.solvilix.model.Model;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 计划打卡的主界面
 */
public class PlanActivity extends BaseActivity implements PlanDataProvider {

    /**
     * Each tag is a fragment class name and is passed to showFragment, which uses it both to look
     * up a fragment already added and to commit a new one.
     */
    static final String USER_PLAN_FRAGMENT_TAG = UserPlanFragment.class.getName();
    static final String PLAN_INFO_FRAGMENT_TAG = PlanInfoFragment.class.getName();

    AppPlanInfo appPlanInfo;
    /**
     * These lists are package-visible and returned as-is by the getters, so fragments see updates
     * made to the same instances.
     */
    List<UserPlan> userPlans = new ArrayList<>();
    List<PlanInfo> planInfos = new ArrayList<>();

    private IndicatorWrapper indicator;

    public static Intent createIntent(Context context, PlanNotify planNotify) {
        Intent intent = new Intent(context, PlanActivity.class);
        intent.putExtra("notify", Model.toJson(planNotify));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_plan);

        appPlanInfo = PlanHelper.getAppPlanInfo(this);

        l().a(appPlanInfo.title);

        indicator = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        indicator.setOnHandleFailureListener(new PlanFailureHandler(this));

        // A blank or missing extra leaves a default PlanNotify in place.
        PlanNotify notify = new PlanNotify();
        String notifyJson = getIntent().getStringExtra("notify");
        if (StringUtils.isNotBlank(notifyJson)) {
            notify = Model.fromJson(notifyJson, PlanNotify.class);
        }

        if (notify.isValid()) {
            EventBusHelper.post(new IgnoreNotifyEvent(notify.getType()));
        }

        loadUserPlans(appPlanInfo.plan);

        // The activity registers last in onCreate and unregisters in onDestroy, so events arrive
        // only between the two.
        EventBusHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * 获取我的计划
     */
    private void loadUserPlans(String plan) {
        showLoading();
        ((CommunityApi) communityApi).getUserPlans(this, plan, new UserPlanCallback(this, UserPlan.class, plan));
    }

    /**
     * 获取可加入的计划
     */
    final void loadPlanInfos(String plan) {
        // The key "sentence" maps to type 0, and every other key maps to 1.
        int planType = StringUtils.equals(plan, "sentence") ? 0 : 1;

        ((CommunityApi) communityApi).getPlanInfos(this, plan, planType, new PlanInfoListCallback(this, PlanInfo.class));
    }

    /**
     * 展示fragment
     */
    final void showFragment(String tag) {
        // Skips all work while the activity is finishing or when no tag is given.
        if (isFinishing() || StringUtils.isBlank(tag)) {
            return;
        }

        BaseFragment fragment = (BaseFragment) j().a(tag);
        // A fragment that is already added and loaded is refreshed in place with no transaction.
        // Otherwise a fragment is obtained and committed into R.id.container under the tag.
        if (fragment != null && fragment.isLoaded()) {
            // The provider is set in both branches, so the fragment always reads this activity's
            // lists.
            if (fragment instanceof PlanAwareFragment) {
                ((PlanAwareFragment) fragment).setPlanDataProvider(this);
            }
            fragment.refresh();
        } else {
            if (fragment == null) {
                fragment = (BaseFragment) Fragment.a(this, tag);
            }

            if (fragment instanceof PlanAwareFragment) {
                ((PlanAwareFragment) fragment).setPlanDataProvider(this);
            }

            FragmentTransaction fragmentTransaction = j().a();
            fragmentTransaction.a(FragmentTransaction.TRANSIT_NONE);
            fragmentTransaction.b(R.id.container, fragment, tag);
            fragmentTransaction.i();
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
     * 退出计划时展示的确认对话框
     */
    public void showQuitDialog() {
        boolean unpaid = !PlanHelper.hasPaid(this);
        // This reads the first user plan, so the list must not be empty; calling get(0) on an
        // empty list throws IndexOutOfBoundsException.
        boolean hasPrice = getUserPlans().get(0).plan.price == 0 ? false : true;

        String confirmMessage;
        // The priced message appears only when the user is unpaid and the plan's price is nonzero.
        // For example, an unpaid plan priced 30 formats 30 into the quit text, while paid users
        // and free plans get the plain question.
        if (unpaid && hasPrice) {
            int price = getUserPlans().get(0).plan.price;
            confirmMessage = String.format(getResources().getString(R.string.biz_text_plan_quit), price);
        } else {
            confirmMessage = "确认退出计划？";
        }

        new AlertDialog.Builder(this)
                .b(Html.fromHtml(confirmMessage))
                .a("确认", new ExitConfirmListener(this))
                .b("取消", null)
                .c();
    }

    /**
     * 退出计划
     */
    final void exitPlan() {
        showProgress();

        String plan = PlanHelper.getAppPlanInfo(this).plan;
        ((CommunityApi) communityApi).quitPlan(this, plan, new PlanRefreshCallback(this));
    }

    /**
     * 重新加入计划
     */
    private void openRejoin() {
        // Both current lists are passed to the rejoin screen.
        startActivity(RejoinPlanActivity.createIntent(this, getUserPlans(), getPlanInfos()));
    }

    public void onEventMainThread(PlanEvent event) {
        // Rejoin and exit events open the rejoin screen or the quit dialog. A buy-success event
        // reloads plans only once appPlanInfo is set.
        if (event.getPlanType() == PlanEvent.PLAN_TYPE_REJOIN) {
            openRejoin();
        } else if (event.getPlanType() == PlanEvent.PLAN_TYPE_EXIT) {
            showQuitDialog();
        } else if (event.getPlanType() == PlanEvent.PLAN_TYPE_BUY_SUCCESS && null != appPlanInfo) {
            loadUserPlans(appPlanInfo.plan);
        }
    }

    private void showLoading() {
        if (indicator != null) {
            indicator.showIndicator();
        }
    }

    final void hideLoading() {
        if (indicator != null) {
            indicator.hideIndicator();
        }
    }

    final void showError() {
        if (indicator != null) {
            indicator.showFailureIndicator();
        }
    }
}
