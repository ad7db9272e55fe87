/*
 * Section list for reading exercise mode; picking a section opens the exercise timer for that
 * section.
 */
package com.solvilix.biz.exam.assistant.main.reading;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.exam.assistant.main.common.selection.BaseSelectionChooseSectionActivity;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;

public class ExamReadingExerciseSelectSectionActivity extends BaseSelectionChooseSectionActivity {

    @Override
    protected void onSectionSelected(String sectionId) {
        // Passes Integer.MAX_VALUE / 2 as the time argument, where mock mode passes the exam
        // part's own time, together with the chosen section id.
        startActivity(ExamReadingExerciseTimingActivity.createIntent(this, metadata, Integer.MAX_VALUE / 2, sectionId));
    }

    public static Intent createIntent(Context context, ExamMetadata metadata) {
        return createIntent(context, ExamReadingExerciseSelectSectionActivity.class, metadata);
    }
}
