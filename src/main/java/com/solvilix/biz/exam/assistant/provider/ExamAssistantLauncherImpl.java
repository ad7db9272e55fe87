/*
 * Registers an ARouter route at /exam_assistant/launcher for the assistant launcher interface. Of
 * its three methods, only startExamDetailActivity acts: it starts the exam detail screen for the
 * given exam id, using the caller's context.
 */
package com.solvilix.biz.exam.assistant.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvilix.biz.exam.assistant.home.ExamDetailActivity;
import com.solvilix.router.assistant.ExamAssistantLauncher;

@Route(path = "/exam_assistant/launcher")
public class ExamAssistantLauncherImpl implements ExamAssistantLauncher {

    @Override
    public void init(Context context) {

    }

    @Override
    public void startExamHomeActivity(Context context) {

    }

    @Override
    public void startExamDetailActivity(Context context, String examId) {
        context.startActivity(ExamDetailActivity.createIntent(context, examId));
    }
}
