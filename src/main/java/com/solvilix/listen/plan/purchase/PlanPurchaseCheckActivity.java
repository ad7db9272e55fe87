/*
 * Shows a plan's terms as a checklist and lets the user go on only once all six items are checked.
 * Confirm opens PlanPurchaseActivity for result with request code 1317. When that screen returns a
 * UserPlan, this screen passes the same result back to its own caller and finishes. The Plan
 * arrives as JSON under the "plan" extra, and the screen finishes at once if that extra is absent.
 */
package com.solvilix.listen.plan.purchase;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.model.Plan;
import com.solvilix.listen.common.model.UserPlan;

import java.util.ArrayList;
import java.util.List;

public class PlanPurchaseCheckActivity extends ListenActivity implements CompoundButton.OnCheckedChangeListener {

    public static Intent createIntent(Context context, Plan plan) {
        Intent intent = new Intent(context, PlanPurchaseCheckActivity.class);
        intent.putExtra("plan", Model.toJson(plan));
        return intent;
    }

    private List<CheckBox> checkBoxes = new ArrayList<>();

    /**
     * Tapping the row container toggles its checkbox, which fires onCheckedChanged just as a
     * direct tap does; adding each box to checkBoxes puts it under the enable check.
     */
    private void bindCheckItem(int viewId, int checkId) {
        View container = findViewById(viewId);
        final CheckBox checkBox = (CheckBox) findViewById(checkId);
        checkBox.setOnCheckedChangeListener(this);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                checkBox.toggle();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        checkBoxes.add(checkBox);
    }

    private Button confirmButton;

    @Override
    protected Toolbar getToolbar() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the purchase request code with a successful result is handled, so a cancelled
        // purchase leaves this screen open.
        if (requestCode == 1317 && resultCode == RESULT_OK && data != null) {
            UserPlan userPlan = PlanPurchaseActivity.parsePlan(data);
            // A result without a parsable plan is ignored, and the screen stays open.
            if (userPlan == null) {
                return;
            }

            // 购买成功，本页面也结束
            Intent intent = new Intent();
            intent.putExtra("plan", Model.toJson(userPlan));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every box is checked again on each change, so the button is enabled only while all bound
        // boxes are checked, and a single unchecked box disables it.
        boolean enable = true;
        for (CheckBox checkBox : checkBoxes) {
            if (!checkBox.isChecked()) {
                enable = false;
                break;
            }
        }
        confirmButton.setEnabled(enable);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_purchase_check);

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

        final Plan plan = Model.fromJson(planJson, Plan.class);

        TextView title = findViewById(R.id.title);
        title.setText(getString(R.string.listen_plan_purchase_check_title, plan.period));

        bindCheckItem(R.id.container_1, R.id.check1);
        bindCheckItem(R.id.container_2, R.id.check2);
        bindCheckItem(R.id.container_3, R.id.check3);
        bindCheckItem(R.id.container_4, R.id.check4);
        bindCheckItem(R.id.container_5, R.id.check5);
        bindCheckItem(R.id.container_6, R.id.check6);


        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 1317 must match the request code checked in onActivityResult.
                startActivityForResult(PlanPurchaseActivity.createIntent(v.getContext(), plan), 1317);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmButton.setText(String.format("%s贝壳加入", plan.coins));

        TextView des = findViewById(R.id.description);
        des.setText(String.format("1. 保证金%s贝壳，完成计划返还%s贝壳", plan.coins, plan.rewardCoins));


        TextView tv = findViewById(R.id.tv_plan_purchase_2);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        String content = getString(R.string.listen_plan_purchase_check_2);
        int index = content.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        // Bolds the 12 characters that end just before the last character; for a 30-character
        // string that covers positions 17 to 28. The string needs at least 13 characters for these
        // offsets to be valid.
        ssb.setSpan(boldSpan, index - 13, index - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(ssb);
    }
}
