/*
 * Grading step of the translation flow. When the base class reports a submitted grade, it reopens
 * the model essay screen with the same metadata and photo URLs, marked as graded.
 */
package com.solvilix.biz.exam.assistant.main.translation;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.exam.assistant.main.common.writing.BaseWritingGradeActivity;
import com.solvilix.biz.exam.assistant.main.common.writing.WritingExamMetadata;

import java.util.List;

public class ExamTranslationGradeActivity extends BaseWritingGradeActivity {

  @Override
  public String getTitleText() {
    return "翻译范文";
  }

  @Override
  public void onGradeSubmitted() {
    // Passing true makes the model essay screen hide its grade entry, and finish drops this screen
    // from the stack.
    startActivity(ExamTranslationModelEssayActivity.createIntent(this, examMeta, imageUrls, true));
    finish();
  }

  public static Intent createIntent(Context context, WritingExamMetadata examMetadata, List<String> imageUrls, float totalScore) {
    return createIntent(context, ExamTranslationGradeActivity.class, examMetadata, imageUrls, totalScore);
  }
}
