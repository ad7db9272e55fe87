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
    /**
     * The exam assistant's mock state: 0 finished, 1 answering, 2 given up for exercise.
     */
    public int mockStatus;
}
