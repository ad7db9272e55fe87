/*
 * Last step of the composition flow: the inherited screen shows the uploaded photos against a
 * total score, and once the grade is submitted this screen simply closes.
 */
package com.solvilix.biz.exam.assistant.main.composition;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.exam.assistant.main.common.writing.BaseWritingGradeActivity;
import com.solvilix.biz.exam.assistant.main.common.writing.WritingExamMetadata;

import java.util.List;

/**
 * Self grading of the writing part; once sent, back to the exam.
 */
public class ExamCompositionGradeActivity extends BaseWritingGradeActivity {

  @Override
  public String getTitleText() {
    return "写作估分";
  }

  @Override
  public void onGradeSubmitted() {
    // Every earlier step finished itself when it moved on, so closing here drops the user back to
    // the screen that opened the entrance step.
    finish();
  }

  /**
   * totalScore is the maximum score the self grade is measured against.
   */
  public static Intent createIntent(Context context, WritingExamMetadata examMetadata, List<String> imageUrls, float totalScore) {
    return createIntent(context, ExamCompositionGradeActivity.class, examMetadata, imageUrls, totalScore);
  }
}
