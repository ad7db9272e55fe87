/*
 * Entrance screen for one exam part, offering exercise practice and, when available, a mock exam.
 * On every onResume it reloads the part and stores it in examPart. That field decides whether the
 * mock button is visible and which screen a mock tap opens. The activity is registered on the
 * event bus from onCreate to onDestroy, and an ExamFinishEvent closes it. Subclasses implement the
 * two start methods.
 */
package com.solvilix.biz.exam.assistant.main.common.selection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.utils.EventBusUtils;
import de.greenrobot.event.EventBus;
import com.solvilix.biz.exam.assistant.R;
import api.SectionApi;
import com.solvilix.biz.exam.training.sdk.ExamPart;
import com.solvilix.biz.exam.assistant.main.common.analysis.activity.ExamAnalysisActivity;
import com.solvilix.biz.exam.assistant.main.common.answersheet.activity.MockAnswerSheetActivity;
import com.solvilix.biz.exam.assistant.main.common.event.ExamFinishEvent;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The activity can choose to start Mock examination or exercise practice.
 */

public abstract class BaseSelectionEntranceActivity extends BizActivity implements View.OnClickListener {

    protected ExamMetadata metadata;

    private IndicatorWrapper indicator;
    private View mockButton, exerciseButton;

    /**
     * Null until the first load and whenever no part matches; onMockClicked ignores taps while it
     * is null.
     */
    protected ExamPart examPart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_exam_activity_selection_entrance);

        exerciseButton = findViewById(R.id.exam_select_mode_exercise);
        mockButton = findViewById(R.id.exam_select_mode_mock);
        indicator = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);

        // This screen reads "key_metadata", unlike the other selection screens; it matches this
        // class's createIntent.
        metadata = Model.fromJson(getIntent().getStringExtra("key_metadata"), ExamMetadata.class);

        mockButton.setOnClickListener(this);
        exerciseButton.setOnClickListener(this);
        indicator.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadExamPart();
            }
        });
        // Paired with unregister in onDestroy; without it onEventMainThread would never receive
        // ExamFinishEvent.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == exerciseButton) {
            onExerciseClicked();

        } else if (v == mockButton) {
            onMockClicked();

        }
        // Click tracking runs after handling, for every view that reaches this listener.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onExerciseClicked() {
        startExercisePractice();
    }

    /**
     * Branches on the user record's mockStatus. The analysis screen is given a null section id, so
     * it is not tied to a single section. A missing record or any status other than 0 or 1 starts
     * a fresh mock.
     */
    private void onMockClicked() {
        if (examPart == null) {
            return;
        }
        // 用户已完成模考
        if (examPart.userExampart != null && examPart.userExampart.mockStatus == 0) {
            startActivity(ExamAnalysisActivity.newIntent(BaseSelectionEntranceActivity.this, metadata, null));
        }
        // 用户正在/重新模考
        else if (examPart.userExampart != null && examPart.userExampart.mockStatus == 1) {
            startActivity(MockAnswerSheetActivity.createIntent(BaseSelectionEntranceActivity.this, metadata));
        }
        // 用户未模考/重新放弃模考
        else {
            startMockPractice();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading happens here rather than in onCreate, so the first display and every return to
        // this screen both pick up the current mock status.
        loadExamPart();
    }

    private void loadExamPart() {
        indicator.showLoading();
        SectionApi.getInstance(this)
                .fetchExamParts(metadata.examId)
                .flatMap(new Func1<List<ExamPart>, Observable<ExamPart>>() {
                    @Override
                    public Observable<ExamPart> call(List<ExamPart> examParts) {
                        return Observable.from(examParts);
                    }
                })
                .filter(new Func1<ExamPart, Boolean>() {
                    @Override
                    public Boolean call(ExamPart examPart) {
                        return TextUtils.equals(examPart.id, metadata.examPartId);
                    }
                })
                .defaultIfEmpty(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<ExamPart>() {
                    @Override
                    public void onSuccess(ExamPart examPart) {
                        showExamPart(examPart);
                    }

                    private void showExamPart(ExamPart examPart) {
                        BaseSelectionEntranceActivity.this.examPart = examPart;

                        // The mock button is hidden when no part matches, the part has no mock
                        // or the user's mockStatus is 2.
                        final boolean showMock = examPart != null && examPart.hasMock
                                && (examPart.userExampart == null || examPart.userExampart.mockStatus != 2);

                        mockButton.setVisibility(showMock ? View.VISIBLE : View.GONE);

                        indicator.showContent();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        indicator.showFailure();
                        if (!BaseSelectionEntranceActivity.this.handleCommonException(e)) {
                            BaseSelectionEntranceActivity.this.showToast(e.getMessage());
                        }
                    }
                });
    }

    public void onEventMainThread(ExamFinishEvent event) {
        // The event is removed from the sticky store before finishing, so later sticky
        // registrations do not receive it again.
        EventBus.getDefault().removeStickyEvent(event);
        finish();
    }

    protected static Intent createIntent(Context context, Class<?> clazz, ExamMetadata metadata) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("key_metadata", Model.toJson(metadata));
        return intent;
    }

    protected abstract void startMockPractice();

    protected abstract void startExercisePractice();
}
