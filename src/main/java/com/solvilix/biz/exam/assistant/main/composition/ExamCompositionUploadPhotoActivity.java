/*
 * Upload step of the composition flow: the inherited screen uploads the photo at photoPath, and
 * the resulting URLs go on to self grading, after which this screen closes.
 */
package com.solvilix.biz.exam.assistant.main.composition;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.exam.assistant.main.common.writing.BaseWritingUploadPhotoActivity;
import com.solvilix.biz.exam.assistant.main.common.writing.WritingExamMetadata;

import java.util.List;

/**
 * Upload step; the uploaded photos go on to the self grading (the writing part is out of 15).
 */
public class ExamCompositionUploadPhotoActivity extends BaseWritingUploadPhotoActivity {

  @Override
  public String getPageTitle() {
    return "写作部分";
  }

  @Override
  protected void onImagesUploaded(List<String> imageUrls) {
    // 15 is the maximum score for the writing part, passed to grading as totalScore.
    startActivity(ExamCompositionGradeActivity.createIntent(this, examMetadata, imageUrls, 15));
    finish();
  }

  /**
   * photoPath is the string form of the Uri picked in the photo step.
   */
  public static Intent createIntent(Context context, WritingExamMetadata examMetadata, String photoPath) {
    return createIntent(context, ExamCompositionUploadPhotoActivity.class, examMetadata, photoPath);
  }
}
