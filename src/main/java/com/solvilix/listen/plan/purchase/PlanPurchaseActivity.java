/*
 * Lets the user pay for a plan with coins and join it, then returns the created UserPlan to the
 * caller. The Plan arrives as JSON under the "plan" extra; onCreate parses it and finishes early
 * when it is missing. Each resume reloads the account balance, which decides whether the screen
 * offers joining or topping up. Joining calls PlanService and records an analytics event, then
 * finishes with RESULT_OK and the UserPlan JSON under the same "plan" key, which parsePlan reads
 * back for callers.
 */
package com.solvilix.listen.plan.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.UserAccount;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.PlanService;
import com.solvilix.listen.common.model.Plan;
import com.solvilix.listen.common.model.UserPlan;
import com.trello.rxlifecycle.ActivityEvent;

import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.payment.ChargeActivity;
import indicator.FailureListener;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solvilix.listen.analytics.EventTracker;

public class PlanPurchaseActivity extends ListenActivity implements View.OnClickListener {

    /**
     * The extra key "plan" carries a Plan into this screen and a UserPlan out of it, so the key
     * alone does not tell the two apart.
     */
    public static Intent createIntent(Context context, Plan plan) {
        Intent intent = new Intent(context, PlanPurchaseActivity.class);
        intent.putExtra("plan", Model.toJson(plan));
        return intent;
    }

    private IndicatorWrapper indicator;
    private TextView userCoins;
    private View confirmButton;
    private View chargeButton;

    private Plan plan;

    @Override
    protected Toolbar getToolbar() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume refreshes the balance after the user returns from the charge
        // screen opened by openCharge. Calling finish() inside onCreate skips onResume, so plan
        // and the views are already set whenever this runs.
        loadBalance();
    }

    private void loadBalance() {
        indicator.showIndicator();
        // The request runs on an IO thread and its callbacks come back on the main thread, where
        // they can touch views; bindUntilEvent drops them once the activity is destroyed.
        ServiceManager.getInstance().getService(UserAccountService.class).getUserAccount(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserAccount>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserAccount>() {
                    @Override
                    public void onSuccess(UserAccount data) {
                        indicator.hideIndicator();
                        userCoins.setText(String.valueOf(data.balance));

                        // Exactly one of the two buttons is visible: with a price of 50, a balance
                        // of 50 shows confirm and a balance of 49 shows charge.
                        if (data.balance >= plan.coins) {
                            confirmButton.setVisibility(View.VISIBLE);
                            chargeButton.setVisibility(View.GONE);
                        } else {
                            confirmButton.setVisibility(View.GONE);
                            chargeButton.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        indicator.showFailureIndicator();
                        // handleCommonException gets the first chance at the error, and the raw
                        // message is shown only when it returns false.
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    private void openCharge() {
        //收银台
        startActivity(ChargeActivity.createIntent(this));
    }

    private void joinPlan() {
        showProgressDialog();
        PlanService.getInstance(this).createUserPlan(plan.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserPlan>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserPlan>() {
                    @Override
                    public void onSuccess(UserPlan userPlan) {
                        //打点---参加计划
                        trackJoinPlan(plan.period);

                        dismissProgressDialog();
                        Intent intent = new Intent();
                        // parsePlan in this class decodes this extra for the caller.
                        intent.putExtra("plan", Model.toJson(userPlan));
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        dismissProgressDialog();
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Returns null when the extra is absent or empty, so callers must check before they use the
     * result.
     */
    public static UserPlan parsePlan(Intent intent) {
        String planJson = intent.getStringExtra("plan");
        if (TextUtils.isEmpty(planJson)) {
            return null;
        } else {
            return Model.fromJson(planJson, UserPlan.class);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (chargeButton == v) {
            openCharge();
        } else if (confirmButton == v) {
            joinPlan();
        }
        // Click tracking runs on every click, whichever view was pressed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //打点
    private void trackJoinPlan(int times) {
        EventTracker eb = EventTracker.getInstance().newEvent("ExtListen_JoinPlanFront");
        eb.put("type", times);
        eb.track();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_purchase);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        String planJson = intent.getStringExtra("plan");
        if (TextUtils.isEmpty(planJson)) {
            finish();
            return;
        }

        plan = Model.fromJson(planJson, Plan.class);

        indicator = findViewById(R.id.indicator_wrapper);
        // Retrying from the failure indicator runs the same balance request again.
        indicator.setOnHandleFailureListener(new FailureListener() {

            @Override
            public void onHandleFailure() {
                loadBalance();
            }
        });

        userCoins = findViewById(R.id.user_coins);

        TextView price = findViewById(R.id.price);
        price.setText(String.valueOf(plan.coins));

        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);

        chargeButton = findViewById(R.id.charge);
        chargeButton.setOnClickListener(this);

        TextView title = findViewById(R.id.title);
        title.setText(plan.title);

        // The loading state stays until the first balance response hides it or switches it to the
        // failure state.
        indicator.showIndicator();
    }
}
