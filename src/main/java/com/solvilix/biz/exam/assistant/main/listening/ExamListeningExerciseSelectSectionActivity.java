/*
 * Section chooser for listening exercises: the base class shows the sections, and the chosen
 * section's article id is passed with the metadata to the exercise player.
 */
package com.solvilix.biz.exam.assistant.main.listening;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.exam.assistant.main.common.selection.BaseSelectionChooseSectionActivity;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;

public class ExamListeningExerciseSelectSectionActivity extends BaseSelectionChooseSectionActivity {

    @Override
    protected void onSectionSelected(String sectionArticleId) {
        // The argument order is id then metadata, matching the player's factory.
        startActivity(ExamListeningExerciseActivity.createIntent(this, sectionArticleId, metadata));
    }

    public static Intent createIntent(Context context, ExamMetadata metadata) {
        return createIntent(context, ExamListeningExerciseSelectSectionActivity.class, metadata);
    }
}
