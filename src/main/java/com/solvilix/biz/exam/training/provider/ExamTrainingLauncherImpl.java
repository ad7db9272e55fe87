/*
 * Registers an ARouter route at /exam_training/launcher for the training launcher interface.
 * startExamTrainingHomeActivity opens the training home screen from the given context, while init
 * has an empty body.
 */
package com.solvilix.biz.exam.training.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvilix.biz.exam.training.home.ExamHomeActivity;
import com.solvilix.router.examtraining.ExamTrainingLauncher;

@Route(path = "/exam_training/launcher")
public class ExamTrainingLauncherImpl implements ExamTrainingLauncher {
    @Override
    public void init(Context context) {

    }

    @Override
    public void startExamTrainingHomeActivity(Context context) {
        context.startActivity(ExamHomeActivity.createIntent(context));
    }
}
