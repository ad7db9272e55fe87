/*
 * Lists the user's insured exams and the identity check state. onCreate wires the retry and
 * identity-row handlers, then calls loadInsurance. That fetches the insurance off the main thread,
 * draws one row per plan through showPlans and only then requests the identity status. A failed
 * insurance load shows the retry view, while a failed identity load only reports the error. The
 * identityStatus field links the identity answer to the identity row's click handler.
 */
package com.solvilix.biz.insurance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.api.client.InsuranceApi;
import com.solvilix.biz.common.model.IdentityStatus;
import com.solvilix.biz.common.model.UserInsurance;
import com.solvilix.biz.insurance.plan.InsurancePlanActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.res.R;
import com.trello.rxlifecycle.ActivityEvent;

import org.apache.commons.lang.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的考试保险: 实名认证状态与每场考试的保险计划 (点开是计划详情); 身份认证页返回到这里
 */
public class InsuranceListActivity extends BaseActivity {

    private IndicatorWrapper indicatorWrapper;
    private TextView identityText;
    private LinearLayout planContainer;

    /**
     * Null until the identity request answers; the identity row opens nothing before that.
     */
    IdentityStatus identityStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insurance_list);

        indicatorWrapper = findViewById(R.id.insurance_list_indicator_wrapper);
        // A retry reruns the whole chain, so the identity status is fetched again after the plans.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadInsurance();
            }
        });
        identityText = findViewById(R.id.insurance_list_identity_status);
        planContainer = findViewById(R.id.insurance_list_plan_container);
        findViewById(R.id.insurance_list_identity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a failed identity load the row keeps the last status that did arrive, or
                // does nothing if none ever did.
                if (identityStatus != null) {
                    startActivity(InsuranceAuthenticationActivity.createIntent(InsuranceListActivity.this, identityStatus));
                }
            }
        });

        loadInsurance();
    }

    /**
     * The identity request is started only from this request's success, so a failed insurance load
     * never asks for identity.
     */
    final void loadInsurance() {
        indicatorWrapper.showIndicator();
        // The request runs on the io scheduler and the answer arrives on the main thread.
        // bindUntilEvent(DESTROY) stops delivery once the activity is destroyed, so the handlers
        // do not touch a destroyed screen's views.
        InsuranceApi.getInstance(this).fetchUserInsurance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserInsurance>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserInsurance>() {
                    @Override
                    public void onSuccess(UserInsurance insurance) {
                        // Plans are drawn and the content shown before identity is requested, so
                        // the list stays visible even if identity fails.
                        showPlans(insurance);
                        loadIdentity();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        indicatorWrapper.showFailure();
                    }
                });
    }

    /**
     * Has no indicator of its own: it only fills identityStatus and the status text, or reports an
     * error over the list already shown.
     */
    private void loadIdentity() {
        InsuranceApi.getInstance(this).fetchIdentityStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<IdentityStatus>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<IdentityStatus>() {
                    @Override
                    public void onSuccess(IdentityStatus status) {
                        // Stored so the identity row can pass this status to the authentication
                        // screen.
                        identityStatus = status;
                        identityText.setText(status.statusDisplay);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * One row per exam: its date, the plan's state and, once a claim exists, the claim's state.
     */
    private void showPlans(UserInsurance insurance) {
        // Clearing first keeps a retry from stacking rows on top of those from an earlier load.
        planContainer.removeAllViews();
        if (insurance.plans != null) {
            for (UserInsurance.UserInsurancePlan plan : insurance.plans) {
                // Inflated without attaching, so addView at the end is the only place each row
                // joins the container. In the date below, each dash becomes a dot, and the date is
                // blank when the plan has no exam.
                View item = LayoutInflater.from(this).inflate(R.layout.biz_item_insurance_plan, planContainer, false);
                ((TextView) item.findViewById(R.id.insurance_plan_date)).setText(
                        plan.exam != null ? StringUtils.replace(plan.exam.date, "-", ".") : "");
                ((TextView) item.findViewById(R.id.insurance_plan_status)).setText(plan.statusDisplay);
                TextView compensation = item.findViewById(R.id.insurance_plan_compensation);
                // COMPENSATION_STATUS_NULL marks a plan with no claim, whose claim line is hidden.
                // Any other status shows its display text.
                if (plan.compensationStatus != UserInsurance.COMPENSATION_STATUS_NULL) {
                    compensation.setText(plan.compensationStatusDisplay);
                } else {
                    compensation.setVisibility(View.GONE);
                }
                // Copied into a final local for the click handler, so each row opens the detail
                // page for its own plan id.
                final long insuranceId = plan.id;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(InsurancePlanActivity.createIntent(InsuranceListActivity.this, insuranceId));
                    }
                });
                planContainer.addView(item);
            }
        }
        // Based on the rows actually added, so the empty view shows for a null plans list and for
        // an empty one alike.
        findViewById(R.id.insurance_list_empty).setVisibility(planContainer.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        indicatorWrapper.showContent();
    }
}
