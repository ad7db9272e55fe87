/*
 * Routes the listening part's selection entrance to one of two flows: mock practice opens the mock
 * intro screen with the inherited exam part, metadata and the part's time as its countdown, while
 * exercise practice opens the exercise intro screen with the metadata alone.
 */
package com.solvilix.biz.exam.assistant.main.listening;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.exam.assistant.main.common.selection.BaseSelectionEntranceActivity;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;

public class ExamListeningEntranceActivity extends BaseSelectionEntranceActivity {

    @Override
    protected void startMockPractice() {
        // examPart.time is passed as the mock intro's countdown, which that screen reads in
        // seconds and divides by 60 to show whole minutes.
        startActivity(ExamListeningMockIntroActivity.createIntent(this, examPart, metadata, examPart.time));
    }

    @Override
    protected void startExercisePractice() {
        startActivity(ExamListeningExerciseIntroActivity.createIntent(this, metadata));
    }

    /**
     * Delegates to the base class's generic factory with this class, so the base class decides how
     * the metadata is packed into the intent.
     */
    public static Intent createIntent(Context context, ExamMetadata metadata) {
        return createIntent(context, ExamListeningEntranceActivity.class, metadata);
    }
}
