/*
 * Upload step of the translation flow. Once the base class has uploaded the answer photos, it
 * opens the model essay screen with their URLs.
 */
package com.solvilix.biz.exam.assistant.main.translation;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.exam.assistant.main.common.writing.BaseWritingUploadPhotoActivity;
import com.solvilix.biz.exam.assistant.main.common.writing.WritingExamMetadata;

import java.util.List;

public class ExamTranslationUploadPhotoActivity extends BaseWritingUploadPhotoActivity {

  @Override
  public String getPageTitle() {
    return "翻译部分";
  }

  @Override
  protected void onImagesUploaded(List<String> imageUrls) {
    // Passing false keeps the grade entry visible there, since no grade has been given yet.
    startActivity(ExamTranslationModelEssayActivity.createIntent(this, examMetadata, imageUrls, false));
    finish();
  }

  public static Intent createIntent(Context context, WritingExamMetadata examMetadata, String photoPath) {
    return createIntent(context, ExamTranslationUploadPhotoActivity.class, examMetadata, photoPath);
  }
}
