/*
 * Shows the price and period of a chosen plan, checks the user's coin balance against that price,
 * and either joins the plan or sends the user to recharge. Each time the screen starts,
 * loadBalance fetches the account, updateBalance sets coinsNeeded and the button label, and then
 * loadPlans fetches the plan list and hides the loading indicator. A failure in either request
 * shows the failure indicator, and its retry restarts the chain from loadBalance. onClick reads
 * coinsNeeded to choose between ChargeActivity and joinPlan, and a successful join posts
 * PlanJoinedEvent so that listening screens can close.
 */
package com.solvilix.biz.plan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.common.model.UserAccount;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.api.impl.PlanApi;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.misc.event.PlanJoinedEvent;
import com.solvilix.biz.payment.ChargeActivity;
import com.solvilix.biz.plan.PlanInfoProvider;
import com.solvilix.biz.plan.R;
import com.solvilix.biz.plan.sdk.PlanInfo;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BuyPlanActivity extends BizActivity implements View.OnClickListener {

    private TextView priceView;

    private TextView periodView;

    private TextView planTypeView;

    private TextView userCoinsView;

    private TextView chargeDescriptionView;

    private Button confirmButton;

    private IndicatorWrapper indicatorWrapper;

    /**
     * Read from the intent in onCreate and compared directly with account.balance in
     * updateBalance.
     */
    private int price = 0;

    /**
     * This is zero when the balance covers the price; otherwise it is the shortfall divided by 100
     * and rounded up. It starts at 0, so a confirm tap made before the balance arrives takes the
     * join branch.
     */
    private int coinsNeeded = 0;

    private long planId;

    private List<PlanInfo> plans = new ArrayList<>();

    /**
     * The extra keys here must match the ones onCreate reads, and onCreate falls back to 0 for any
     * missing extra.
     */
    public static Intent createIntent(Context context, long id, int period, int price) {
        Intent intent = new Intent(context, BuyPlanActivity.class);
        intent.putExtra("period", period);
        intent.putExtra("price", price);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(PlanInfoProvider.getPlanInfo(PlanInfoProvider.sContext).title);
        setContentView(R.layout.biz_plan_activity_buy_plan);

        indicatorWrapper = findViewById(R.id.indicator_wrapper);
        // A retry from the failure indicator reruns the whole chain, starting with the balance and
        // then the plans.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadBalance();
            }
        });

        priceView = findViewById(R.id.price);
        periodView = findViewById(R.id.period);
        planTypeView = findViewById(R.id.plan_type);
        userCoinsView = findViewById(R.id.user_coins);
        chargeDescriptionView = findViewById(R.id.charge_description);
        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);

        int period = getIntent().getIntExtra("period", 0);
        price = getIntent().getIntExtra("price", 0);
        planId = getIntent().getLongExtra("id", 0);
        periodView.setText(String.valueOf(period));
        priceView.setText(String.valueOf(price));

        planTypeView.setText(String.format("%s计划", PlanInfoProvider.getPlanInfo(PlanInfoProvider.sContext).name));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, not only on creation, so the balance and button label are
        // refreshed when the user comes back from ChargeActivity.
        loadBalance();
    }

    private void loadBalance() {
        showLoading();
        // The fetch runs on the io scheduler and delivers on the main thread, so the callbacks can
        // touch views. bindUntilEvent drops the subscription on destroy, so no callback runs after
        // the activity is gone.
        ServiceManager.getInstance().getService(UserAccountService.class)
                .getUserAccount(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserAccount>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserAccount>() {
                    @Override
                    public void onSuccess(UserAccount account) {
                        updateBalance(account);
                    }

                    private void updateBalance(UserAccount account) {
                        userCoinsView.setText(String.valueOf(account.balance));
                        // A balance equal to the price counts as enough.
                        if (account.balance >= price) {
                            coinsNeeded = 0;
                            confirmButton.setText("购 买");
                            chargeDescriptionView.setVisibility(View.INVISIBLE);
                        } else {
                            // Example: price 350 and balance 120 give a shortfall of 230, and 230
                            // / 100 = 2.3, rounded up to 3, which goes into the charge label. The
                            // cast to double keeps integer division from truncating 2.3 to 2.
                            int shortBay = price - account.balance;
                            coinsNeeded = (int) Math.ceil((double) shortBay / 100);
                            confirmButton.setText(String.format("充值   %s元", coinsNeeded));
                        }

                        // Plans load only after a successful balance fetch, so the indicator stays
                        // up until both requests succeed.
                        loadPlans();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        showFailure();
                        if (!(BuyPlanActivity.this.handleCommonException(error))) {
                            BuyPlanActivity.this.showToast(error.getMessage());
                        }
                    }
                });
    }

    private void loadPlans() {
        String planCode = PlanInfoProvider.getPlanInfo(PlanInfoProvider.sContext).plan;
        // Only the code "sentence" maps to task type 0; any other code, including null, maps to 1.
        int taskType = StringUtils.equals(planCode, "sentence") ? 0 : 1;

        PlanApi.getInstance(this).fetchPlanInfos(planCode, taskType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<List<PlanInfo>>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new SBRespHandler<List<PlanInfo>>() {
            @Override
            public void onSuccess(List<PlanInfo> plans) {
                updatePlans(plans);
            }

            private void updatePlans(List<PlanInfo> plans) {
                // The cached list is replaced rather than appended to, so a retry does not
                // duplicate entries.
                BuyPlanActivity.this.plans.clear();
                BuyPlanActivity.this.plans.addAll(plans);
                showContent();
            }

            @Override
            public void onFailure(RespException error) {
                showFailure();
                if (!BuyPlanActivity.this.handleCommonException(error)) {
                    BuyPlanActivity.this.showToast(error.getMessage());
                }
            }
        });
    }

    private void joinPlan(long id) {
        // The dialog covers the join request, and onJoined dismisses it before finishing.
        showProgressDialog();
        String planCode = PlanInfoProvider.getPlanInfo(PlanInfoProvider.sContext).plan;
        PlanApi.getInstance(this).joinPlan(planCode, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        onJoined(data);
                    }

                    private void onJoined(JsonElement data) {
                        BuyPlanActivity.this.dismissProgressDialog();
                        BuyPlanActivity.this.showToast("加入计划成功！");
                        // The event is posted before finish, so screens registered on the event
                        // bus, such as JoinPlanActivity, can close as well.
                        EventBusUtils.post(new PlanJoinedEvent(PlanJoinedEvent.PLAN_JOINED));
                        BuyPlanActivity.this.finish();
                    }

                    // handleCommonException dismisses the progress dialog shown by joinPlan.
                    @Override
                    public void onFailure(RespException error) {
                        if (!BuyPlanActivity.this.handleCommonException(error)) {
                            BuyPlanActivity.this.showToast(error.getMessage());
                        }
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.confirm) {
            // A positive coinsNeeded means the balance is short, so the user is sent to recharge.
            // onStart then reloads the balance when the user returns.
            if (coinsNeeded > 0) {
                startActivity(ChargeActivity.createIntent(this));
            } else {
                joinPlan(planId);
            }
        }
        // This runs for every click, after the handling above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showLoading() {
        // Each of these three helpers does nothing if the wrapper was not found.
        if (indicatorWrapper != null) {
            indicatorWrapper.showIndicator();
        }
    }

    private void showContent() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hideIndicator();
        }
    }

    private void showFailure() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailureIndicator();
        }
    }
}
