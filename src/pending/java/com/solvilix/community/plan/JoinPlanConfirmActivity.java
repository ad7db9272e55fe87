/*
 * Lists the terms for joining a plan as numbered checkboxes and enables the confirm button only
 * after every box is ticked. The JoinPlanInfo arrives as JSON in the intent and supplies the
 * period, and the price and coins shown in the first term and on the button. On confirm, a user
 * who has already paid joins through CommunityApi, and anyone else is forwarded to BuyPlanActivity
 * with the same id, period and price. A successful join posts a buy-success PlanEvent and returns
 * to PlanActivity.
 */
package com.solvilix.community.plan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.BaseActivity;
import com.solvilix.community.util.EventBusHelper;
import com.solvilix.community.util.FontUtils;
import com.solvilix.community.event.PlanEvent;
import com.solvilix.community.model.AppPlanInfo;
import com.solvilix.community.model.JoinPlanInfo;
import com.solvilix.model.Model;

import java.util.ArrayList;
import java.util.List;

public class JoinPlanConfirmActivity extends BaseActivity implements View.OnClickListener {

    private TextView planTypeView;
    private TextView periodView;
    private TextView attentionView;
    private Button confirmButton;
    private LinearLayout termsContainer;

    private List<CheckBox> termCheckBoxes = new ArrayList<>();

    private JoinPlanInfo joinPlanInfo;

    /**
     * Serialises the plan info to JSON under "join_plan_info", the key that onCreate parses back
     * with Model.fromJson.
     */
    public static Intent createIntent(Context context, JoinPlanInfo joinPlanInfo) {
        Intent intent = new Intent(context, JoinPlanConfirmActivity.class);
        intent.putExtra("join_plan_info", Model.toJson(joinPlanInfo));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        l().a(PlanHelper.getAppPlanInfo(this).title);

        setContentView(R.layout.biz_activity_join_plan_confirm);

        termsContainer = (LinearLayout) findViewById(R.id.container_plan_terms);

        planTypeView = (TextView) findViewById(R.id.plan_type);
        periodView = (TextView) findViewById(R.id.plan_period);
        attentionView = (TextView) findViewById(R.id.plan_attention);
        confirmButton = (Button) findViewById(R.id.confirm);
        // The button starts disabled and unclickable, and only refreshConfirmState turns it on
        // once all terms are checked.
        confirmButton.setEnabled(false);
        confirmButton.setClickable(false);
        confirmButton.setOnClickListener(this);

        AppPlanInfo appPlanInfo = PlanHelper.getAppPlanInfo(this);
        joinPlanInfo = Model.fromJson(getIntent().getStringExtra("join_plan_info"), JoinPlanInfo.class);

        planTypeView.setText("连续" + appPlanInfo.name);
        periodView.setText(String.valueOf(joinPlanInfo.period));
        Typeface typeface1 = FontUtils.getTypeface(JoinPlanConfirmActivity.this, "012-CAI978.ttf");
        periodView.setTypeface(typeface1);

        // Terms are added before the button text is set, and both read planType from the same
        // AppPlanInfo.
        addTermViews(appPlanInfo, joinPlanInfo.price, joinPlanInfo.coins);
        updateButtonText(appPlanInfo.planType, joinPlanInfo.price);
    }

    private void addTermViews(AppPlanInfo appPlanInfo, int price, int coins) {
        String[] provisionTexts = getProvisionTexts(appPlanInfo.planType);

        if (provisionTexts != null) {
            for (int i = 0; i < provisionTexts.length; i++) {
                // The row is inflated without a parent, so it is attached only by the addView call
                // below.
                View layout = LayoutInflater.from(this).inflate(R.layout.biz_item_plan_term, null);

                CheckBox checkBox = (CheckBox) layout.findViewById(R.id.check_box);
                TextView pos = (TextView) layout.findViewById(R.id.pos);
                TextView termView = (TextView) layout.findViewById(R.id.content);

                // Each box gets its own listener bound to this activity, which can reach
                // refreshConfirmState because that method is package-visible.
                checkBox.setOnCheckedChangeListener(new TermCheckListener(this));
                // Positions are one-based, so the third term shows "3.".
                pos.setText((1 + i) + ".");
                // Only the first term is a format string. Plan type 1 fills it with coins alone,
                // other types fill it with price then coins, and later terms are shown verbatim.
                if (i == 0) {
                    if (appPlanInfo.planType == 1) {
                        termView.setText(Html.fromHtml(String.format(provisionTexts[i], coins)));
                    } else {
                        termView.setText(Html.fromHtml(String.format(provisionTexts[i], price, coins)));
                    }
                } else {
                    termView.setText(provisionTexts[i]);
                }

                termCheckBoxes.add(checkBox);

                termsContainer.addView(layout);
            }

            String attentionText = getString(R.string.biz_text_plan_attention);
            // The attention text takes the number of terms and the plan title; for example, three
            // terms fill the count with 3.
            attentionView.setText(Html.fromHtml(String.format(attentionText, provisionTexts.length, appPlanInfo.title)));
        }
    }

    /**
     * 获得对应的说明的文字
     */
    private String[] getProvisionTexts(int planType) {
        // Types 0, 1 and 2 each pick a separate string array. Any other type returns null, and
        // addTermViews then adds no terms and leaves the attention text unset.
        if (planType == 0) {
            return getResources().getStringArray(R.array.biz_text_read_plan_provision);
        } else if (planType == 1) {
            return getResources().getStringArray(R.array.biz_text_sentence_plan_provision);
        } else if (planType == 2) {
            return getResources().getStringArray(R.array.biz_text_listen_plan_provision);
        }
        return null;
    }

    /**
     * 更新加入按钮
     */
    private void updateButtonText(int planType, int price) {
        // Type 1 gets a fixed label. Other types show the price followed by a two-character unit
        // and a label.
        if (planType == 1) {
            confirmButton.setText("我要加入");
        } else {
            String text = price + "贝壳 加入";
            int colorIndex = text.indexOf("贝壳");
            SpannableString spannableString = new SpannableString(text);
            // The unit is shrunk to half size. For a price of 30 the unit starts at index 2, so
            // the span covers indices 2 to 4.
            spannableString.setSpan(new RelativeSizeSpan(0.5f),
                    colorIndex, colorIndex + 2, 0);
            confirmButton.setText(spannableString);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            // Users who have already paid join directly, and everyone else must buy first.
            if (PlanHelper.hasPaid(this)) {
                joinPlan(joinPlanInfo.id);
            } else {
                startBuyPlan();
            }
        }
    }

    /**
     * 刷新确认按钮
     */
    final void refreshConfirmState() {
        // With an empty box list the loop never runs, and the button is enabled.
        boolean allChecked = true;

        // The loop stops at the first unchecked box and disables the button, so enabling happens
        // only when no box is unchecked.
        for (CheckBox box : termCheckBoxes) {
            if (!box.isChecked()) {
                confirmButton.setEnabled(false);
                confirmButton.setClickable(false);
                allChecked = false;
                break;
            }
        }

        if (allChecked) {
            confirmButton.setEnabled(true);
            confirmButton.setClickable(true);
        }
    }

    /**
     * 前往购买计划
     */
    private void startBuyPlan() {
        startActivity(BuyPlanActivity.createIntent(this, joinPlanInfo.id, joinPlanInfo.period, joinPlanInfo.price));
        // Finishing removes this screen, so pressing Back from BuyPlanActivity does not land on
        // it.
        finish();
    }

    /**
     * 加入计划
     */
    private void joinPlan(long id) {
        showProgress();

        ((CommunityApi) communityApi).joinPlan(this, PlanHelper.getAppPlanInfo(this).plan, id, new JoinPlanCallback(this));
    }

    /**
     * 成功加入计划后, 发出通知并回到计划页面.
     */
    final void onJoinSuccess() {
        // PlanActivity listens for this event and reloads the user's plans when it arrives.
        PlanEvent planEvent = new PlanEvent(PlanEvent.PLAN_TYPE_BUY_SUCCESS);
        EventBusHelper.post(planEvent);

        Intent intent = new Intent(JoinPlanConfirmActivity.this, PlanActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing PlanActivity in the
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
