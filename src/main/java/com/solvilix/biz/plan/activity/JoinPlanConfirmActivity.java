/*
 * Shows the terms of the plan the user picked and keeps the confirm button disabled until every
 * term is checked. onCreate decodes the JoinPlanInfo passed as JSON, fills the period text, builds
 * one checkbox row per term and labels the button by plan type. On confirm, the user either joins
 * directly or, when PlanInfoProvider does not allow a direct join, moves on to BuyPlanActivity
 * with the same id, period and price. A successful join posts PlanJoinedEvent and closes this
 * screen.
 */
package com.solvilix.biz.plan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.api.impl.PlanApi;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.misc.event.PlanJoinedEvent;
import com.solvilix.biz.plan.PlanInfoProvider;
import com.solvilix.biz.plan.R;
import com.solvilix.biz.plan.common.BusinessPlanInfo;
import com.solvilix.biz.common.model.JoinPlanInfo;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用途:加入计划确认页
 */
public class JoinPlanConfirmActivity extends BizActivity implements View.OnClickListener {

  private LinearLayout termsContainer;

  private TextView attentionView;

  private Button confirmButton;

  private JoinPlanInfo joinPlanInfo;

  /**
   * Holds every term checkbox in display order; updateConfirmButton reads it after each change.
   */
  private List<CheckBox> termCheckBoxes = new ArrayList<>();

  /**
   * Serialises the info to JSON under join_plan_info, the key that onCreate decodes.
   */
  public static Intent createIntent(Context context, JoinPlanInfo joinPlanInfo) {
    Intent intent = new Intent(context, JoinPlanConfirmActivity.class);
    intent.putExtra("join_plan_info", Model.toJson(joinPlanInfo));
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ActionBar actionBar = getSupportActionBar();
    actionBar.setTitle(PlanInfoProvider.getPlanInfo(PlanInfoProvider.sContext).title);
    setContentView(R.layout.biz_plan_activity_join_plan_confirm);
    termsContainer = findViewById(R.id.container_plan_terms);
    TextView planDetailView = findViewById(R.id.plan_period);
    attentionView = findViewById(R.id.plan_attention);
    confirmButton = findViewById(R.id.confirm);
    // The button starts disabled, and only updateConfirmButton enables it, after a term checkbox
    // changes.
    confirmButton.setEnabled(false);
    confirmButton.setClickable(false);
    confirmButton.setOnClickListener(this);

    BusinessPlanInfo planInfo = PlanInfoProvider.getPlanInfo(PlanInfoProvider.sContext);
    String joinPlanInfoJson = getIntent().getStringExtra("join_plan_info");
    joinPlanInfo = Model.fromJson(joinPlanInfoJson, JoinPlanInfo.class);

    planDetailView.setText(String.format("连续%s %s 天", planInfo.name, String.valueOf(joinPlanInfo.period)));
    planDetailView.setTypeface(FontUtils.getTypeface(this, "012-CAI978.otf"));

    showTerms(planInfo, joinPlanInfo.price, joinPlanInfo.coins);
    setConfirmText(planInfo.planType, joinPlanInfo.price);
  }

  private void showTerms(BusinessPlanInfo planInfo, int price, int coins) {
    String[] terms = this.getTerms(planInfo.planType);
    // An unknown plan type gives no terms. That means no rows, no attention text and no checkbox
    // changes, so the button stays disabled.
    if (terms == null) {
      return;
    }

    for (int i = 0; i < terms.length; i++) {
      View itemView = LayoutInflater.from(this).inflate(R.layout.biz_plan_item_plan_term, null);

      final AppCompatCheckBox checkBox = itemView.findViewById(R.id.check_box);
      TextView termPosView = itemView.findViewById(R.id.pos);
      TextView termContentView = itemView.findViewById(R.id.content);

      // Each change re-checks all the checkboxes, not just this one.
      checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override @SensorsDataInstrumented public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          updateConfirmButton();
          SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
      });

      termPosView.setText(String.format("%s.", (i + 1)));

      // Tapping anywhere on the row toggles the box, which fires the listener above.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override @SensorsDataInstrumented public void onClick(View v) {
          checkBox.setChecked(!checkBox.isChecked());
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });

      // Only the first term is a format template. Plan type 1 fills it with coins alone and other
      // types with price then coins, so the template's placeholders must follow that order.
      // Example: price 30 and coins 5 give String.format(terms[0], 30, 5).
      if (i == 0) {
        if (planInfo.planType == 1) {
          termContentView.setText(Html.fromHtml(String.format(terms[i], coins)));
        } else {
          termContentView.setText(Html.fromHtml(String.format(terms[i], price, coins)));
        }
      } else {
        termContentView.setText(Html.fromHtml(terms[i]));
      }

      termCheckBoxes.add(checkBox);
      termsContainer.addView(itemView);
    }

    String planAttention = getString(R.string.biz_plan_text_plan_attention);
    // The attention text is filled with the number of terms and the plan title.
    attentionView.setText(Html.fromHtml(String.format(planAttention, terms.length, planInfo.title)));
  }

  /**
   * Types 0, 1 and 2 map to their own term arrays; any other value returns null.
   */
  private String[] getTerms(int planType) {

    if (planType == 0) {
      return getResources().getStringArray(R.array.biz_plan_text_read_plan_provision);
    } else if (planType == 1) {
      return getResources().getStringArray(R.array.biz_plan_text_sentence_plan_provision);
    } else if (planType == 2) {
      return getResources().getStringArray(R.array.biz_plan_text_listen_plan_provision);
    }

    return null;
  }

  private void setConfirmText(int planType, int price) {
    if (planType == 1) {
      confirmButton.setText("我要加入");
    } else {
      // Example: price 30 gives the text 30 followed by the two-character unit and the join word.
      // idx is 2, so the span shrinks characters 2 and 3 to half size. The end index idx + 2
      // depends on the unit being exactly two characters.
      String buttonText = price + "贝壳 加入";
      int idx = buttonText.indexOf("贝壳");
      SpannableString span = new SpannableString(buttonText);
      span.setSpan(new RelativeSizeSpan(0.5f), idx, idx + 2, 0);
      confirmButton.setText(span);
    }
  }

  @Override @SensorsDataInstrumented public void onClick(View v) {
    if (v.getId() == R.id.confirm) {
      // When a direct join is allowed, the plan is joined here; otherwise payment happens in
      // BuyPlanActivity.
      if (PlanInfoProvider.canJoinDirectly()) {
        joinPlan(joinPlanInfo.id);
      } else {
        goToBuyPlan();
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private void updateConfirmButton() {
    // This starts true and drops to false at the first unchecked box, which also disables the
    // button. With no boxes at all it stays true.
    boolean checked = true;
    for (CheckBox checkBox : termCheckBoxes) {
      if (!checkBox.isChecked()) {
        confirmButton.setEnabled(false);
        confirmButton.setClickable(false);
        checked = false;
        break;
      }
    }

    if (checked) {
      confirmButton.setEnabled(true);
      confirmButton.setClickable(true);
    }
  }

  private void goToBuyPlan() {
    Intent intent = BuyPlanActivity.createIntent(this, joinPlanInfo.id, joinPlanInfo.period, joinPlanInfo.price);
    startActivity(intent);
    // This screen finishes so that it is not left behind the purchase screen.
    finish();
  }

  private void joinPlan(long id) {
    // The dialog stays up until onJoined dismisses it.
    this.showProgressDialog();

    String planCode = PlanInfoProvider.getPlanInfo(PlanInfoProvider.sContext).plan;
    PlanApi.getInstance(this).joinPlan(planCode, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<JsonElement>() {
          @Override public void onSuccess(JsonElement data) {
            onJoined(data);
          }

          private void onJoined(JsonElement data) {
            JoinPlanConfirmActivity.this.dismissProgressDialog();
            JoinPlanConfirmActivity.this.finishWithSuccess();
          }

          // handleCommonException dismisses the progress dialog.
          @Override public void onFailure(RespException error) {
            if (!JoinPlanConfirmActivity.this.handleCommonException(error)) {
              JoinPlanConfirmActivity.this.showToast(error.getMessage());
            }
          }
        });
  }

  /**
   * Posting PLAN_JOINED lets JoinPlanActivity, which listens for it, close along with this screen.
   */
  private void finishWithSuccess() {
    EventBusUtils.post(new PlanJoinedEvent(PlanJoinedEvent.PLAN_JOINED));
    this.finish();
  }
}
