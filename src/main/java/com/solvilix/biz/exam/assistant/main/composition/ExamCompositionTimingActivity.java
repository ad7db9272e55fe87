/*
 * Timed step of the composition flow: the inherited screen runs the countdown and asks for a cover
 * image, and when time runs out it opens the photo step and closes itself.
 */
package com.solvilix.biz.exam.assistant.main.composition;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.main.common.writing.BaseWritingTimingActivity;
import com.solvilix.biz.exam.assistant.main.common.writing.WritingExamMetadata;

/**
 * The timed writing step; when the time is up the photo step follows.
 */
public class ExamCompositionTimingActivity extends BaseWritingTimingActivity {

  @Override
  protected void onTimeUp() {
    // Finishing after starting the photo step means back from there cannot reopen a finished
    // timer.
    startActivity(ExamCompositionTakePhotoActivity.createIntent(this, examMetadata));
    finish();
  }

  @Override
  protected void loadCover(ImageView imageView) {
    // The cover is a fixed drawable resource, so nothing is loaded over the network here.
    imageView.setImageResource(R.drawable.biz_exam_icon_translation_timing);
  }

  public static Intent createIntent(Context context, WritingExamMetadata examMetadata) {
    return createIntent(context, ExamCompositionTimingActivity.class, examMetadata);
  }
}
