/*
 * ARouter provider contract with a path constant and two entry points: the exam home screen and
 * one exam's detail screen.
 */
package com.solvilix.router.assistant;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ExamAssistantLauncher extends IProvider {

    String EXAM_ASSISTANT_LAUNCHER = "/exam_assistant/launcher";

    void startExamHomeActivity(Context context);

    void startExamDetailActivity(Context context, String examId);
}
