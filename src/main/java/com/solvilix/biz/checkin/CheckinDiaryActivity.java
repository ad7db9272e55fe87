/*
 * Edits the diary note for one check-in date. onCreate fills the editor with the passed note and
 * keeps a live character count, and the send menu item calls submitDiary. Submitting compares the
 * trimmed text with originalText and sends it to the repository, either for today or for the given
 * date. On success it resets that baseline, passes the result to CheckinWebViewHelper and shows a
 * centered custom toast.
 */
package com.solvilix.biz.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.checkin.sdk.v3.CheckinLogUpdateResult;
import com.solvilix.biz.checkin.utils.PhoneBindUtilsKt;
import com.solvilix.biz.checkin.webview.CheckinWebViewHelper;
import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

import app.checkin.ids.MenuIds;
import app.checkin.ids.LayoutIds;
import app.checkin.ids.StringIds;
import app.checkin.ids.ViewIds;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.solvilix.listen.analytics.EventTracker;
import app.checkin2.CheckinRepository;

public class CheckinDiaryActivity extends BizActivity {

  private EditText diaryEdit;
  private TextView countView;
  /**
   * The trimmed text last saved or received; submitDiary refuses to send text equal to it.
   */
  private String originalText;

  public static Intent newIntent(Context context, String date, String diary) {
    Intent intent = new Intent(context, CheckinDiaryActivity.class);
    intent.putExtra("date", date);
    intent.putExtra("diary", diary);
    return intent;
  }

  private void submitDiary() {
    // An empty or missing date sends the text as today's diary; otherwise that date's diary is
    // updated.
    final String date = getIntent().getStringExtra("date");
    String text = StringUtils.trim(diaryEdit.getText().toString());
    // Because both sides are trimmed, whitespace-only edits count as unchanged, while clearing a
    // non-empty note to blank still differs and is sent.
    if (StringUtils.equals(text, originalText)) {
      showToast(StringIds.biz_checkin_text_checkin_diary_unchanged);
      return;
    }
    showProgressDialog();
    (TextUtils.isEmpty(date) ? CheckinRepository
        .getInstance(this)
        .updateTodayDiary(text)
        : CheckinRepository.getInstance(this).updateDiary(date, text))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<CheckinLogUpdateResult>() {
          @Override public void onSuccess(CheckinLogUpdateResult updateResult) {
            EventTracker.getInstance()
                .event("op_Checkin_Click")
                .put("type", "提交打卡日记")
                .put("user_agent", SolvilixUserAgent.get())
                .send();
            // The baseline becomes the editor's trimmed text, so a repeat tap without edits is
            // reported as unchanged.
            originalText = StringUtils.trim(diaryEdit.getText().toString());
            dismissProgressDialog();
            CheckinWebViewHelper.onDiaryUpdated(CheckinDiaryActivity.this, updateResult);
            diaryEdit.clearFocus();
            showSavedToast();
          }

          @Override public void onFailure(RespException error) {
            // handleCommonError dismisses the progress dialog first.
            if (handleCommonError(error)) return;
            showToast(error.getMessage());
          }
        });
  }

  private void showSavedToast() {
    Toast toast = new Toast(this);
    View view =
        ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.biz_checkin_layout_diary_toast,
            null);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.setView(view);
    toast.show();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.biz_checkin_activity_checkin_diary);
    countView = (TextView) findViewById(ViewIds.tv_text_count);
    diaryEdit = (EditText) findViewById(ViewIds.diary);
    diaryEdit.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        // The count is the raw length, including the leading and trailing spaces that submitDiary
        // trims away.
        countView.setText(
            String.format(Locale.US, "字数: %d / %d", s.length(), 500));
      }
    });
    // A null extra trims to an empty string, which equals the trimmed empty editor. So an
    // untouched empty editor only submits once text is typed.
    originalText = StringUtils.trimToEmpty(getIntent().getStringExtra("diary"));
    // Existing text is placed with the cursor at its end; a blank note leaves the editor empty
    // with a zero count.
    if (StringUtils.isNotBlank(originalText)) {
      diaryEdit.setText(originalText);
      diaryEdit.setSelection(diaryEdit.getText().length());
      countView.setText(String.format(Locale.US, "字数: %d / %d", diaryEdit.getText().length(), 500));
    } else {
      countView.setText(String.format(Locale.US, "字数: %d / %d", 0, 500));
    }
    PhoneBindUtilsKt.checkPhoneBind(this);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(MenuIds.biz_checkin_actionbar_checkin_diary, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @SensorsDataInstrumented
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The default handling still runs after submitting, and its result is what gets returned.
    if (item.getItemId() == ViewIds.send_diary) {
      submitDiary();
    }
    boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
    SensorsDataAutoTrackHelper.trackMenuItem(this,item);
    return onOptionsItemSelected;
  }
}
