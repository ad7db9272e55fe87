/*
 * Base screen for entering a writing-section score and sending it to the server. onCreate unpacks
 * the exam metadata, the image URL list and the maximum score from the intent. The submit button
 * trims the input and passes it, with examMeta.sectionId, to submitScore, which validates it and
 * calls SectionApi.syncSectionGrade. On success it posts refresh events and hands control to the
 * subclass through onGradeSubmitted.
 */
package com.solvilix.biz.exam.assistant.main.common.writing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.main.common.ExamRefreshEvent;
import com.solvilix.biz.exam.assistant.main.common.writing.event.WritingExamEvent;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

import api.SectionApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 写作类考试评分基类
 */
public abstract class BaseWritingGradeActivity extends BizActivity {

    protected WritingExamMetadata examMeta;
    /**
     * Replaced in onCreate by the list decoded from "image_urls"; left for subclasses to use.
     */
    protected List<String> imageUrls = new ArrayList<>();
    /**
     * Upper bound for an accepted score, from "total_score". When that extra is missing it is 0,
     * and only a score of 0 is accepted.
     */
    private float totalScore;
    private EditText scoreInput;

    public abstract String getTitleText();

    public abstract void onGradeSubmitted();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_exam_activity_base_writing_grade);
        setTitle(getTitleText());

        this.examMeta = Model.fromJson(getIntent().getStringExtra("exam_meta"), WritingExamMetadata.class);
        this.imageUrls = Model.fromJsonToList(getIntent().getStringExtra("image_urls"), String.class);
        // The label casts to int, so a maximum of 15.5 is shown as 15 while scores up to 15.5 are
        // still accepted.
        this.totalScore = getIntent().getFloatExtra("total_score", 0);

        ((TextView) findViewById(R.id.total_score))
                .setText(String.format(Locale.US, "（满分为%d分）", (int) totalScore));

        this.scoreInput = (EditText) findViewById(R.id.edit_score);
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String score = BaseWritingGradeActivity.this.scoreInput.getText().toString().trim();
                BaseWritingGradeActivity.this.submitScore(BaseWritingGradeActivity.this.examMeta.sectionId,
                        score);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Three checks run in order, each ending with a toast: blank input, text that Float.valueOf
     * cannot parse, and a value outside 0 to totalScore inclusive. With totalScore 15, "7.5"
     * passes, "16" and "-1" are rejected, and "abc" fails parsing.
     */
    private void submitScore(String sectionId, String score) {
        if (StringUtils.isBlank(score)) {
            showToast("请输入分数");
            return;
        }

        float scoreValue;
        try {
            scoreValue = Float.valueOf(score);
        } catch (NumberFormatException e) {
            showToast("请输入正确分数");
            return;
        }
        if (scoreValue < 0 || scoreValue > this.totalScore) {
            showToast("请输入正确分数");
            return;
        }

        // The score is sent as a one-entry map under "score". The request is bound to DESTROY,
        // runs on io and delivers callbacks on the main thread.
        showProgressDialog();
        SectionApi.getInstance(this).syncSectionGrade(sectionId, java.util.Collections.singletonMap("score", scoreValue)).
                compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        BaseWritingGradeActivity.this.showMessage("提交成功");
                        // Subscribers to either ExamRefreshEvent or WritingExamEvent are notified.
                        // The progress dialog closes before onGradeSubmitted runs.
                        EventBusUtils.post(new ExamRefreshEvent());
                        EventBusUtils.post(new WritingExamEvent());
                        BaseWritingGradeActivity.this.dismissProgressDialog();
                        BaseWritingGradeActivity.this.onGradeSubmitted();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // handleRespException gets the first chance at the error, and the message
                        // is toasted only when it returns false.
                        if (!BaseWritingGradeActivity.this.handleRespException(error)) {
                            BaseWritingGradeActivity.this.showToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * The URL list is stored as JSON text and decoded in onCreate with fromJsonToList; the keys
     * must match the ones read there.
     */
    protected static Intent createIntent(Context context, Class clazz,
                                         WritingExamMetadata metadata, List<String> imageUrls, float totalScore) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("exam_meta", Model.toJson(metadata));
        intent.putExtra("image_urls", Model.toJson(imageUrls));
        intent.putExtra("total_score", totalScore);
        return intent;
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }
}
