/*
 * Opening screen of the translation practice flow. It shows a prompt to get ready and, on start,
 * passes the exam metadata to the timed translation screen, which leads on to the photo, upload
 * and model essay screens.
 */
package com.solvilix.biz.exam.assistant.main.translation;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.exam.assistant.main.common.writing.BaseWritingExamEntranceActivity;
import com.solvilix.biz.exam.assistant.main.common.writing.WritingExamMetadata;

public class ExamTranslationEntranceActivity extends BaseWritingExamEntranceActivity {

  @Override
  protected String getEntranceLabel() {
    return "接下来将进行翻译部分的练习，请准备好试卷和笔，准备好之后请点击开始~";
  }

  @Override
  protected void onStartClick() {
    startActivity(ExamTranslationTimingActivity.createIntent(this, examMeta));
    // Finishing drops this screen from the back stack once the timed part starts.
    finish();
  }

  public static Intent createIntent(Context context, WritingExamMetadata examMetadata) {
    return createIntent(context, ExamTranslationEntranceActivity.class, examMetadata);
  }
}
