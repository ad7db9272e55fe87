package com.solvilix.biz.exam.training.sdk;

import androidx.annotation.Keep;

/**
 * progress uses the same scale as ExamPart.progress.
 */
@Keep
public class UserExamPart {
    public String examId;
    public float progress;
    public String id;
}
