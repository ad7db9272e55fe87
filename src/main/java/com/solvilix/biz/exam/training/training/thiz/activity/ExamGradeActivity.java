/*
 * Self-grading screen for one section. The section arrives as JSON in the intent, the user types a
 * score, and submitScore checks it against the fixed full score before sending it to the server.
 * On success it posts a StringList holding the section id on the event bus, which makes
 * ExamEntranceActivity reload, and then closes. On failure it stays open so the user can submit
 * again.
 */
package com.solvilix.biz.exam.training.training.thiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.exam.training.R;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;
import com.trello.rxlifecycle.ActivityEvent;

import org.apache.commons.lang.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import api.SectionApi;
import app.model.StringList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 写作, 翻译的估分: 对照范文给自己打分 (0 到满分), 提交后这个 section 算做完
 */
public class ExamGradeActivity extends BizActivity {

    private static final String KEY_TITLE = "key_title";
    private static final String KEY_SECTION_METADATA = "key_section_metadata";

    private SectionMetaData sectionMetaData;
    private float totalScore;
    private EditText scoreInput;

    public static Intent createIntent(Context context, String title, SectionMetaData sectionMetaData) {
        Intent intent = new Intent(context, ExamGradeActivity.class);
        intent.putExtra(KEY_TITLE, title);
        // The metadata travels as a JSON string and is parsed back with Model.fromJson in
        // onCreate.
        intent.putExtra(KEY_SECTION_METADATA, Model.toJson(sectionMetaData));
        return intent;
    }

    @Override
    protected Toolbar getToolbar() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_exam_training_activity_grade);
        // With the title 写作, the toolbar reads 写作估分.
        setTitle(getIntent().getStringExtra(KEY_TITLE) + "估分");
        sectionMetaData = Model.fromJson(getIntent().getStringExtra(KEY_SECTION_METADATA), SectionMetaData.class);
        // 写作和翻译的原始分都是 15 分
        totalScore = 15;
        ((TextView) findViewById(R.id.grade_tv_total_score)).setText(String.format("（满分为%d分）", (int) totalScore));
        scoreInput = findViewById(R.id.grade_edit_score);
        findViewById(R.id.grade_btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Leading and trailing spaces are trimmed before validation.
                submitScore(scoreInput.getText().toString().trim());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void submitScore(String score) {
        // Empty or whitespace-only input stops here with a prompt.
        if (StringUtils.isBlank(score)) {
            showToast("请输入分数");
            return;
        }
        float value;
        try {
            value = Float.parseFloat(score);
        } catch (NumberFormatException e) {
            // Unparsable text becomes -1, so the range check below rejects it with the same
            // message as an out-of-range score.
            value = -1;
        }
        // The range is inclusive: with a full score of 15, "0", "12.5" and "15" pass, while "15.5"
        // and "-1" do not.
        if (value < 0 || value > totalScore) {
            showToast("请输入正确分数");
            return;
        }
        // Without parsed section data there is no id to send, so the submit ends silently.
        if (sectionMetaData == null || sectionMetaData.section == null) {
            return;
        }
        final String sectionId = sectionMetaData.section.id;
        Map<String, Float> grade = new HashMap<>();
        // The request body holds a single score entry.
        grade.put("score", value);
        // The progress dialog is closed in both callbacks.
        showProgressDialog();
        SectionApi.getInstance(this).syncSectionGrade(sectionId, grade)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        dismissProgressDialog();
                        showToast("提交成功");
                        // 解析页和试卷首页按做完的 section 更新
                        EventBusUtils.post(new StringList(Collections.singletonList(sectionId)));
                        // The screen closes only after the event is posted.
                        finish();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        dismissProgressDialog();
                        // Errors that handleRespException does not deal with are shown as a toast
                        // of their message.
                        if (!handleRespException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }
}
