/*
 * Reading-section entrance that routes the base selection screen's two choices. Mock mode opens
 * the mock intro and passes the exam part's time, and exercise mode opens the exercise intro.
 */
package com.solvilix.biz.exam.assistant.main.reading;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.exam.assistant.main.common.selection.BaseSelectionEntranceActivity;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;

public class ExamReadingEntranceActivity extends BaseSelectionEntranceActivity {

    @Override
    protected void startMockPractice() {
        // examPart.time becomes the intro's countdown extra, which the mock intro divides by 60 to
        // show whole minutes.
        startActivity(ExamReadingMockIntroActivity.createIntent(this, metadata, examPart.time));
    }

    @Override
    protected void startExercisePractice() {
        startActivity(ExamReadingExerciseIntroActivity.createIntent(this, metadata));
    }

    public static Intent createIntent(Context context, ExamMetadata metadata) {
        return createIntent(context, ExamReadingEntranceActivity.class, metadata);
    }
}
