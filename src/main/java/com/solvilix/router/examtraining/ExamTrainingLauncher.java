/*
 * ARouter provider contract with a path constant and one method that opens the exam training home
 * screen.
 */
package com.solvilix.router.examtraining;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ExamTrainingLauncher extends IProvider {

    String EXAM_TRAINING_LAUNCHER = "/exam_training/launcher";

    void startExamTrainingHomeActivity(Context context);

}
