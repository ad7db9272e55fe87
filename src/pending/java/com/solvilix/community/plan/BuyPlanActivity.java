/*
 * Shows the price and period of one plan passed in by intent, then fetches the user's account
 * through CommunityApi so the screen can decide how to pay. The confirm button sends the user to
 * PaymentActivity when payAmount is above zero, and otherwise joins the plan directly. A
 * successful payment result triggers another account fetch. The callbacks and FailureHandler
 * receive this activity, and the package-private fields and final methods below are reachable from
 * them within this package.
 */
package com.solvilix.community.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.BaseActivity;
import com.solvilix.community.model.AppPlanInfo;
import com.solvilix.community.model.PlanInfo;
import com.solvilix.community.payment.PaymentActivity;
import com.solvilix.model.PayItemInfo;
import com.solvilix.model.UserAccount;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BuyPlanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the result coming back from the
     * payment screen.
     */
    private static final int REQUEST_CODE_PAYMENT = 0x11;

    private TextView priceView;
    private TextView periodView;
    private TextView planTypeView;

    TextView userCoinsView;
    TextView chargeDescriptionView;

    Button confirmButton;

    private IndicatorWrapper indicator;

    private long planId;

    /**
     * Both values start at zero. While payAmount is still zero, confirm goes straight to
     * purchasePlan instead of payment.
     */
    int price = 0;
    int payAmount = 0;

    List<PlanInfo> planInfos = new ArrayList<>();

    /**
     * The extra keys "period", "price" and "id" must match the reads in onCreate, and any missing
     * extra is read back as zero.
     */
    public static Intent createIntent(Context context, long planId, int period, int price) {
        Intent intent = new Intent(context, BuyPlanActivity.class);
        intent.putExtra("period", period);
        intent.putExtra("price", price);
        intent.putExtra("id", planId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(PlanHelper.getAppPlanInfo(this).title);

        setContentView(R.layout.biz_activity_buy_plan);

        indicator = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        indicator.setOnHandleFailureListener(new FailureHandler(this));

        priceView = (TextView) findViewById(R.id.price);
        periodView = (TextView) findViewById(R.id.period);

        planTypeView = (TextView) findViewById(R.id.plan_type);


        userCoinsView = (TextView) findViewById(R.id.user_coins);

        chargeDescriptionView = (TextView) findViewById(R.id.charge_description);

        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);

        int period = getIntent().getIntExtra("period", 0);
        price = getIntent().getIntExtra("price", 0);
        // A missing id leaves planId at zero, which makes purchasePlan do nothing when confirm is
        // pressed.
        planId = getIntent().getLongExtra("id", 0);


        periodView.setText(String.valueOf(period));
        priceView.setText(String.valueOf(price));

        planTypeView.setText("海星" + PlanHelper.getAppPlanInfo(this).name);

        // The indicator is shown here and stays up until a callback hides it or switches it to the
        // failure state.
        loadUserAccount();
    }

    /**
     * 拉取UserAccount
     */
    final void loadUserAccount() {
        showLoading();
        ((CommunityApi) communityApi).getUserAccount(this, new UserAccountCallback(this, UserAccount.class));
    }

    /**
     * 拉取PlanInfo
     */
    final void loadPlanInfo() {
        AppPlanInfo planInfo = PlanHelper.getAppPlanInfo(this);
        String plan = planInfo.plan;
        // The plan key "sentence" maps to type 0, and any other key, null included, maps to 1,
        // since StringUtils.equals is null-safe.
        int planType = StringUtils.equals(plan, "sentence") ? 0 : 1;

        ((CommunityApi) communityApi).getPlanInfos(this, plan, planType, new PlanInfoCallback(this, PlanInfo.class));
    }

    private void purchasePlan(long planId) {
        // Zero means no plan was passed in, so no request is sent and no progress is shown.
        if (planId != 0) {
            showProgress();
            ((CommunityApi) communityApi).joinPlan(this, PlanHelper.getAppPlanInfo(this).plan, planId, new BuyPlanCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            // For example, a payAmount of 20 opens payment for 20, and the result comes back here
            // through onActivityResult.
            if (payAmount > 0) {  // 要去充值
                startActivityForResult(PaymentActivity.createIntent(this, new PayItemInfo(payAmount)), REQUEST_CODE_PAYMENT);
            } else {
                purchasePlan(planId);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for the payment code reloads the account. Cancelled or failed payments,
        // and results for other request codes, leave the screen unchanged.
        if (requestCode == REQUEST_CODE_PAYMENT && resultCode == RESULT_OK) {
            loadUserAccount();
        }
    }

    private void showLoading() {
        // Guards against a call made before onCreate has looked up the indicator.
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
