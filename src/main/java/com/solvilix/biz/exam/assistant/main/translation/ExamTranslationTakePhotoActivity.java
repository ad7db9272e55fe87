/*
 * Photo step of the translation flow, reached when the timer runs out. It asks for a photo of the
 * written answer and passes the chosen image on to the upload screen.
 */
package com.solvilix.biz.exam.assistant.main.translation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solvilix.biz.exam.assistant.main.common.writing.BaseWritingTakePhotoActivity;
import com.solvilix.biz.exam.assistant.main.common.writing.WritingExamMetadata;

public class ExamTranslationTakePhotoActivity extends BaseWritingTakePhotoActivity {

  @Override
  public String getIntroText() {
    return "翻译部分已完成\n拍照上传后查看范文吧～";
  }

  @Override
  protected void onPhotoSelected(Uri uri) {
    // The Uri goes on as a string photo path along with the same metadata, and finish drops this
    // screen.
    startActivity(ExamTranslationUploadPhotoActivity.createIntent(this, examMeta, uri.toString()));
    finish();
  }

  public static Intent createIntent(Context context, WritingExamMetadata examMetadata) {
    return createIntent(context, ExamTranslationTakePhotoActivity.class, examMetadata);
  }
}
