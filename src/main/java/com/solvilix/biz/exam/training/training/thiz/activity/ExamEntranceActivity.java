/*
 * Screen for one exam. It loads the exam, then its parts, then each part's section briefs, and
 * lists one row per part with its minutes, full score and done state. A tap on a row opens
 * ExamIntroActivity for that part. The list is fetched again through the indicator wrapper's retry
 * after a failure, and whenever a StringList or EmptyStringList event arrives on the event bus.
 */
package com.solvilix.biz.exam.training.training.thiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.error.ErrorHandler;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.exam.training.R;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.sdk.Exam;
import com.solvilix.biz.exam.training.sdk.ExamPart;
import com.solvilix.biz.exam.training.sdk.SectionBrief;
import com.solvilix.community.view.IndicatorWrapper;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import api.SectionApi;
import app.model.EmptyStringList;
import app.model.StringList;
import indicator.FailureListener;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 一张真题: 它的各部分 (听力, 阅读, 写作, 翻译) 和完成情况, 点一部分进入它的介绍页
 */
public class ExamEntranceActivity extends BizActivity {

    /**
     * Intent extra keys. The name is optional and only sets the title until the exam loads.
     */
    private static final String KEY_EXAM_ID = "key_exam_id";
    private static final String KEY_EXAM_NAME = "key_exam_name";

    private String examId;
    private IndicatorWrapper indicatorWrapper;
    private LinearLayout partsLayout;

    public static Intent createIntent(Context context, Exam exam) {
        // Passing the Exam lets the title show at once instead of waiting for fetchExam.
        Intent intent = createIntent(context, exam.id);
        intent.putExtra(KEY_EXAM_NAME, exam.name);
        return intent;
    }

    public static Intent createIntent(Context context, String examId) {
        // Every intent, with or without a name, sets CLEAR_TOP and SINGLE_TOP. An instance already
        // in the task is brought to the front, with the screens above it cleared, rather than a
        // new one being created.
        Intent intent = new Intent(context, ExamEntranceActivity.class);
        intent.putExtra(KEY_EXAM_ID, examId);
        // 从解析页回到试卷首页时不再叠一层
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected Toolbar getToolbar() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_exam_training_activity_exam_entrance);
        examId = getIntent().getStringExtra(KEY_EXAM_ID);
        setTitle(getIntent().getStringExtra(KEY_EXAM_NAME));
        partsLayout = findViewById(R.id.exam_entrance_parts);
        indicatorWrapper = findViewById(R.id.indicator_wrapper);
        // The failure view's retry runs the whole load again.
        indicatorWrapper.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                loadParts();
            }
        });
        loadParts();
        // Registered after the first load starts and removed in onDestroy, so events trigger
        // reloads only while the screen exists.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * 各部分连同它们的 section 简介一起取回, 按服务端的顺序显示
     */
    private void loadParts() {
        // Loading is shown for the first load, for each retry and for each event-driven reload.
        indicatorWrapper.showLoading();
        final SectionApi api = SectionApi.getInstance(this);
        // The chain is unsubscribed on DESTROY, so no result reaches the views after the activity
        // is gone.
        api.fetchExam(examId)
                .flatMap(new Func1<Exam, Observable<List<PartMetaData>>>() {
                    @Override
                    public Observable<List<PartMetaData>> call(final Exam exam) {
                        // This callback can run off the main thread because of subscribeOn(io), so
                        // the server's exam name is set as the title on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setTitle(exam.name);
                            }
                        });
                        return api.fetchExamParts(examId)
                                .flatMap(new Func1<List<ExamPart>, Observable<ExamPart>>() {
                                    @Override
                                    public Observable<ExamPart> call(List<ExamPart> parts) {
                                        // Turns the part list into single parts so each can fetch
                                        // its own briefs; an empty list ends as an empty result
                                        // list.
                                        return Observable.from(parts);
                                    }
                                })
                                .concatMap(new Func1<ExamPart, Observable<PartMetaData>>() {
                                    @Override
                                    public Observable<PartMetaData> call(final ExamPart part) {
                                        // concatMap waits for each part's briefs before starting
                                        // the next, so requests go one at a time and parts stay in
                                        // server order.
                                        return api.fetchSectionBriefs(examId, part.id)
                                                .map(new Func1<List<SectionBrief>, PartMetaData>() {
                                                    @Override
                                                    public PartMetaData call(List<SectionBrief> briefs) {
                                                        // The PartMetaData built from the exam id, the part
                                                        // and its briefs supplies the title, countdown,
                                                        // score and done flag that showParts reads.
                                                        return PartMetaData.convertData(examId, part, briefs);
                                                    }
                                                });
                                    }
                                })
                                .toList();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<PartMetaData>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<PartMetaData>>() {
                    @Override
                    public void onSuccess(List<PartMetaData> parts) {
                        indicatorWrapper.showContent();
                        showParts(parts);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // A failed request anywhere in the chain ends here; the failure view
                        // offers a retry, and ErrorHandler reports the error.
                        indicatorWrapper.showFailure();
                        ErrorHandler.handle(e);
                    }
                });
    }

    private void showParts(List<PartMetaData> parts) {
        // Rows are rebuilt from scratch on each load, so reloads replace the rows rather than add
        // to them.
        partsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final PartMetaData part : new ArrayList<>(parts)) {
            // Each row shows countdown / 60 as minutes and totalScore with one decimal under
            // Locale.US; 1800 and 106.5 give "30 分钟 · 满分 106.5". isDone picks 已完成 or 未完成.
            View row = inflater.inflate(R.layout.biz_exam_training_item_exam_part, partsLayout, false);
            ((TextView) row.findViewById(R.id.exam_part_tv_name)).setText(part.title);
            ((TextView) row.findViewById(R.id.exam_part_tv_info)).setText(String.format(Locale.US,
                    "%d 分钟 · 满分 %.1f", part.countdown / 60, part.totalScore));
            ((TextView) row.findViewById(R.id.exam_part_tv_status)).setText(part.isDone ? "已完成" : "未完成");
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The part captured for this row is passed to the intro screen.
                    startActivity(ExamIntroActivity.createIntent(ExamEntranceActivity.this, part));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            partsLayout.addView(row);
        }
    }

    /**
     * 做完 (估分, 交卷) 或重做后, 完成情况要重新取
     */
    public void onEventMainThread(StringList event) {
        // ExamGradeActivity posts a StringList holding the graded section id. The id is not read
        // here; the whole exam is reloaded, and an EmptyStringList does the same.
        loadParts();
    }

    public void onEventMainThread(EmptyStringList event) {
        loadParts();
    }
}
