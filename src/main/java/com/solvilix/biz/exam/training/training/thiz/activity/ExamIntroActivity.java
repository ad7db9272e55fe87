/*
 * Shows a part's intro (section count and time limit) and, in the background, loads the part's
 * first section together with the questionnaire of that section's first article. The part metadata
 * travels as JSON in the intent, is parsed in onCreate, and drives both the intro view and the
 * request. The start button opens the timer page: listening parts start from position 0, and other
 * parts hand over the loaded section. Pages reached through createIntent for composition and
 * translation can replace onPartLoaded and onSectionLoaded, which run in that order.
 */
package com.solvilix.biz.exam.training.training.thiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.error.ErrorHandler;
import com.solvilix.biz.exam.training.R;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;
import com.solvilix.api.questionnaire.model.Questionnaire;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.training.training.composition.ExamIntroCompositionActivity;
import com.solvilix.biz.exam.training.training.thiz.timer.activity.ExamTimerActivity;
import com.solvilix.biz.exam.training.training.translation.ExamIntroTranslationActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Locale;

import api.QuestionnaireApi;
import api.SectionApi;
import indicator.FailureListener;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 一部分的介绍页: 取回这部分第一个 section 和它的题目, 再交给各题型的页面显示;
 * 听力和阅读在这里直接开始计时
 */
public class ExamIntroActivity extends BizActivity {

    /**
     * Intent extra holding the part metadata as JSON; createIntent writes it and onCreate reads it
     * back.
     */
    private static final String KEY_PART_METADATA = "key_part_metadata";

    protected ViewGroup contentLayout;
    protected PartMetaData partMetaData;
    protected SectionMetaData sectionMetaData;
    /**
     * Switches between loading, content and a retry view; a retry runs loadSection again.
     */
    private IndicatorWrapper indicatorWrapper;

    /**
     * 写作和翻译有自己的介绍页
     */
    public static Intent createIntent(Context context, PartMetaData partMetaData) {
        // Composition is checked before translation, so a part that reports both types opens the
        // composition page; any other type stays on this page.
        Class<?> page = partMetaData.isTypeComposition() ? ExamIntroCompositionActivity.class
                : partMetaData.isTypeTranslation() ? ExamIntroTranslationActivity.class
                : ExamIntroActivity.class;
        Intent intent = new Intent(context, page);
        intent.putExtra(KEY_PART_METADATA, Model.toJson(partMetaData));
        return intent;
    }

    @Override
    protected Toolbar getToolbar() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_exam_training_activity_exam_intro);
        contentLayout = findViewById(R.id.exam_intro_content);
        indicatorWrapper = findViewById(R.id.indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                loadSection();
            }
        });
        // Parsed before setTitle and onPartLoaded, which both read it; the intent is expected to
        // come from createIntent.
        partMetaData = Model.fromJson(getIntent().getStringExtra(KEY_PART_METADATA), PartMetaData.class);
        setTitle(partMetaData.title);
        // The intro view is added before the request starts, so it is already in place while the
        // section loads.
        onPartLoaded(partMetaData);
        loadSection();
    }

    protected void onPartLoaded(final PartMetaData partMetaData) {
        // The time limit shown is countdown divided by 60 with integer division, e.g. 1500 gives
        // 25 and 90 gives 1.
        View view = LayoutInflater.from(this).inflate(R.layout.biz_exam_training_layout_part_intro, contentLayout, false);
        ((TextView) view.findViewById(R.id.part_intro_tv_info)).setText(String.format(Locale.US,
                "共 %d 个 section, 限时 %d 分钟", partMetaData.sectionBriefs.size(), partMetaData.countdown / 60));
        view.findViewById(R.id.part_intro_btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Listening parts open the timer at position 0 without a section; other parts pass
                // the section this page loaded, which holds its initial null until loadSection
                // succeeds.
                if (partMetaData.isTypeListening()) {
                    startActivity(ExamTimerActivity.newIntentWithPosition(ExamIntroActivity.this, partMetaData, 0));
                } else {
                    startActivity(ExamTimerActivity.newIntent(ExamIntroActivity.this, partMetaData, sectionMetaData));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentLayout.addView(view);
    }

    /**
     * Hook for subclasses, called on the main thread after sectionMetaData is set; empty here.
     */
    protected void onSectionLoaded(SectionMetaData sectionMetaData) {
    }

    /**
     * 第一个 section 和它的第一篇文章对应的题目; 没有 section 时不取
     */
    private void loadSection() {
        // A part without sections never shows the loading state and leaves sectionMetaData unset.
        if (partMetaData.sectionBriefs.isEmpty()) {
            return;
        }
        indicatorWrapper.showLoading();
        SectionApi.getInstance(this).fetchSection(partMetaData.sectionBriefs.get(0).id)
                .flatMap(new Func1<Section, Observable<SectionMetaData>>() {
                    @Override
                    public Observable<SectionMetaData> call(final Section section) {
                        // Without articles, the section is wrapped with a null questionnaire and
                        // no second request is made.
                        if (section.sectionArticles == null || section.sectionArticles.isEmpty()) {
                            return Observable.just(new SectionMetaData(null, section));
                        }
                        // Only the first article's project id is used to fetch the questionnaire.
                        return QuestionnaireApi.getInstance(ExamIntroActivity.this)
                                .fetchQuestionnaire(section.sectionArticles.get(0).projectId)
                                .map(new Func1<Questionnaire, SectionMetaData>() {
                                    @Override
                                    public SectionMetaData call(Questionnaire questionnaire) {
                                        return new SectionMetaData(questionnaire, section);
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<SectionMetaData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<SectionMetaData>() {
                    // Runs on the main thread; delivery stops once the activity is destroyed.
                    @Override
                    public void onSuccess(SectionMetaData data) {
                        indicatorWrapper.showContent();
                        // Stored before the hook, so the start button and subclasses see the same
                        // value.
                        sectionMetaData = data;
                        onSectionLoaded(data);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // Shows the retry view, whose listener calls loadSection again, then
                        // passes the error to the shared handler.
                        indicatorWrapper.showFailure();
                        ErrorHandler.handle(e);
                    }
                });
    }
}
