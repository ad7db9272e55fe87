/*
 * First step of the composition flow: shows a start prompt, and on start opens the timing step
 * with the same exam metadata and finishes itself, so pressing back later never returns here.
 */
package com.solvilix.biz.exam.assistant.main.composition;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.exam.assistant.main.common.writing.BaseWritingExamEntranceActivity;
import com.solvilix.biz.exam.assistant.main.common.writing.WritingExamMetadata;

/**
 * Entry step of the writing (composition) part: entrance, timing, take photo, upload, self grading.
 */
public class ExamCompositionEntranceActivity extends BaseWritingExamEntranceActivity {

  @Override
  protected String getEntranceLabel() {
    return "接下来将进行写作部分的练习，请准备好试卷和笔，准备好之后请点击开始~";
  }

  @Override
  protected void onStartClick() {
    // examMeta is inherited from the base entrance activity and is passed along unchanged to each
    // later step.
    startActivity(ExamCompositionTimingActivity.createIntent(this, examMeta));
    finish();
  }

  /**
   * Public entry point; the base class builds the intent that carries the metadata.
   */
  public static Intent newIntent(Context context, WritingExamMetadata examMetadata) {
    return createIntent(context, ExamCompositionEntranceActivity.class, examMetadata);
  }
}
