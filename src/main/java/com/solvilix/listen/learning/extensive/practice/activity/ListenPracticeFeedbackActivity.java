/*
 * Screen where the user types a feedback message about one practice sentence and sends it to the
 * server. A caller builds the launch Intent with createIntent. onCreate wires the close icon, the
 * submit button and the text box, then copies the lesson id, sentence sequence, mode and reason id
 * from the Intent into fields. The submit button stays unclickable and shows the inactive color
 * until the box holds at least one character. Tapping submit posts those fields with the typed
 * text and closes the screen once the server reports success.
 */
package com.solvilix.listen.learning.extensive.practice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.ListenV3Api;
import com.solvilix.listen.common.api.service.ListenService2;
import com.trello.rxlifecycle.ActivityEvent;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 精听练习错误反馈页
 */
public class ListenPracticeFeedbackActivity extends ListenActivity implements View.OnClickListener {

    //课程id(param)
    private static final String EXTRA_LESSON_ID = "extra_lesson_id";
    //句子序号(param)
    private static final String EXTRA_SEQUENCE = "extra_sequence";
    //学习模式(param)
    private static final String EXTRA_MODE = "extra_mode";
    //原因id(param)
    private static final String EXTRA_REASON_ID = "extra_reason_id";
    //课程id(field)
    private String lessonId;
    //句子序号(field)
    private int sequence;
    //学习模式(field)
    private int mode;
    //反馈原因id(field)
    private String reasonId;

    private ImageView closeIcon;
    private TextView commitButton;
    private EditText inputEditText;

    /**
     * The sentenceOrder argument is stored under the sequence key and read back into the sequence
     * field. Null lessonId or reasonId values are carried through as null.
     */
    public static Intent createIntent(Context context, String lessonId, int sentenceOrder, int mode, String reasonId) {
        Intent intent = new Intent(context, ListenPracticeFeedbackActivity.class);
        intent.putExtra(ListenPracticeFeedbackActivity.EXTRA_LESSON_ID, lessonId);
        intent.putExtra(ListenPracticeFeedbackActivity.EXTRA_SEQUENCE, sentenceOrder);
        intent.putExtra(ListenPracticeFeedbackActivity.EXTRA_MODE, mode);
        intent.putExtra(ListenPracticeFeedbackActivity.EXTRA_REASON_ID, reasonId);
        return intent;
    }

    /**
     * Reads the text box at tap time, so the request carries exactly what is on screen, at most
     * 255 characters because of the watcher set up in onCreate.
     */
    private void submitFeedback() {
        ListenV3Api.ListenFeedbackReqV2 req = new ListenV3Api.ListenFeedbackReqV2();
        req.lessonId = lessonId;
        req.sequence = sequence;
        req.mode = mode;
        req.inputContent = inputEditText.getText().toString();
        req.reasonId = reasonId;
        // Both callbacks below hide this loading indicator, so every finished request clears it.
        showLoading();
        // The call runs on the IO scheduler and its callbacks arrive on the main thread, which the
        // toast and finish calls need. Binding until DESTROY unsubscribes when the activity is
        // destroyed, so no callback reaches a destroyed screen.
        ListenService2.getInstance(this)
                .postListenFeedbackV2(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(this, new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        ListenPracticeFeedbackActivity.this.hideLoading();
                        ListenPracticeFeedbackActivity.this.showToast(R.string.learning_listen_practice_feedback_success);
                        ListenPracticeFeedbackActivity.this.finish();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ListenPracticeFeedbackActivity.this.hideLoading();
                        // A null throwable only hides the loader, with no toast; either way the
                        // screen stays open so the user can submit again.
                        if (e != null) {
                            ListenPracticeFeedbackActivity.this.showToast(e.getMessage());
                        }
                    }
                }));
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Whichever view was tapped, the tracking call below still runs.
        if (v == closeIcon) {
            finish();
        } else if (v == commitButton) {
            submitFeedback();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_practice_feedback);
        closeIcon = findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        commitButton = findViewById(R.id.tv_commit);
        commitButton.setOnClickListener(this);
        // Starts unclickable because the box is empty; afterTextChanged switches clickability and
        // color as text appears or is removed.
        commitButton.setClickable(false);
        inputEditText = findViewById(R.id.edit_text);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) return;
                // Pasting 300 characters gives size 300, so the button is enabled and then the
                // tail is deleted down to 255. That delete re-enters this method once with size
                // 255, which leaves the button enabled.
                int size = s.length();
                if (size <= 0) {
                    commitButton.setClickable(false);
                    commitButton.setTextColor(ContextCompat.getColor(ListenPracticeFeedbackActivity.this, R.color.color_999999));
                } else {
                    commitButton.setClickable(true);
                    commitButton.setTextColor(ContextCompat.getColor(ListenPracticeFeedbackActivity.this, R.color.color_28bea0));
                }
                // 限制反馈输入的最大长度
                if (size > 255)
                    s.delete(255, s.length());
            }
        });
        // Views and listeners are already set up, so a missing Intent closes a screen whose layout
        // was built.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        lessonId = intent.getStringExtra(ListenPracticeFeedbackActivity.EXTRA_LESSON_ID);
        // When an int extra is missing, sequence and mode fall back to 0.
        sequence = intent.getIntExtra(ListenPracticeFeedbackActivity.EXTRA_SEQUENCE, 0);
        mode = intent.getIntExtra(ListenPracticeFeedbackActivity.EXTRA_MODE, 0);
        reasonId = intent.getStringExtra(ListenPracticeFeedbackActivity.EXTRA_REASON_ID);
    }
}
