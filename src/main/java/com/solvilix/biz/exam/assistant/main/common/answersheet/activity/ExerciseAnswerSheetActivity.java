/*
 * Exercise variant of the answer sheet. It parses the exam metadata from the JSON extra, reads the
 * section id, sets the part title, and builds an exercise presenter from both values. createIntent
 * writes the same two extras under the keys that createPresenter reads.
 */
package com.solvilix.biz.exam.assistant.main.common.answersheet.activity;

import android.content.Context;
import android.content.Intent;

import com.solvilix.base.http.Model;
import com.solvilix.biz.exam.assistant.main.common.answersheet.presenter.AnswerSheetPresenter2;
import com.solvilix.biz.exam.assistant.main.common.answersheet.presenter.ExerciseAnswerSheetPresenter;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;

public class ExerciseAnswerSheetActivity extends AnswerSheetActivity {

    @Override
    protected AnswerSheetPresenter2 createPresenter() {
        Intent intent = getIntent();
        ExamMetadata metadata = Model.fromJson(intent.getStringExtra("meta_data"), ExamMetadata.class);
        String sectionId = intent.getStringExtra("section_id");

        showSectionTitle(metadata.examPartType);
        return new ExerciseAnswerSheetPresenter(metadata, sectionId);
    }

    public static Intent createIntent(Context context, ExamMetadata metadata, String sectionId) {
        Intent intent = new Intent(context, ExerciseAnswerSheetActivity.class);
        intent.putExtra("section_id", sectionId);
        // Metadata travels as a JSON string and is parsed back with Model.fromJson in
        // createPresenter.
        intent.putExtra("meta_data", Model.toJson(metadata));
        return intent;
    }
}
