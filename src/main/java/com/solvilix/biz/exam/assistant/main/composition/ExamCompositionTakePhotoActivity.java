/*
 * Photo step of the composition flow: shows a finished-writing prompt, and once a photo is chosen
 * it opens the upload step with that photo and closes itself.
 */
package com.solvilix.biz.exam.assistant.main.composition;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solvilix.biz.exam.assistant.main.common.writing.BaseWritingTakePhotoActivity;
import com.solvilix.biz.exam.assistant.main.common.writing.WritingExamMetadata;

/**
 * Photo step after the writing time is up.
 */
public class ExamCompositionTakePhotoActivity extends BaseWritingTakePhotoActivity {

  @Override
  public String getIntroText() {
    return "写作部分已完成\n拍照上传后给自己估分吧～";
  }

  @Override
  protected void onPhotoSelected(Uri uri) {
    // The Uri is passed on as its string form, which the upload step takes as photoPath; finishing
    // keeps this screen off the back stack.
    startActivity(ExamCompositionUploadPhotoActivity.createIntent(this, examMeta, uri.toString()));
    finish();
  }

  public static Intent createIntent(Context context, WritingExamMetadata examMetadata) {
    return createIntent(context, ExamCompositionTakePhotoActivity.class, examMetadata);
  }
}
