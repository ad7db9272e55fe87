/*
 * Timed translation screen. The base class runs the countdown and calls onTimeUp, which sends the
 * user to the photo step, while loadCover supplies the translation artwork.
 */
package com.solvilix.biz.exam.assistant.main.translation;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.main.common.writing.BaseWritingTimingActivity;
import com.solvilix.biz.exam.assistant.main.common.writing.WritingExamMetadata;

public class ExamTranslationTimingActivity extends BaseWritingTimingActivity {

  @Override
  protected void onTimeUp() {
    // Forces the status bar and other window decorations to show again before the next screen
    // opens.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    startActivity(ExamTranslationTakePhotoActivity.createIntent(this, examMetadata));
    // finish drops the timing screen from the back stack.
    finish();
  }

  @Override
  protected void loadCover(ImageView imageView) {
    imageView.setImageResource(R.drawable.biz_exam_icon_translation_timing);
  }

  public static Intent createIntent(Context context, WritingExamMetadata examMetadata) {
    return createIntent(context, ExamTranslationTimingActivity.class, examMetadata);
  }
}
