/*
 * ARouter provider contract for exam plan screens: the home and review screens for a category, and
 * a course download screen that takes category, material and video identifiers plus the category
 * and course names.
 */
package com.solvilix.router.examplan;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ExamPlanLauncher extends IProvider {

    String EXAM_PLAN_LAUNCHER = "/exam/plan/launcher";

    void startCourseDownloadActivity(Context context,
                                     String categoryId,
                                     String categoryName,
                                     String materialId,
                                     String videoId,
                                     String courseName);

    void startExamPlanHomeActivity(Context context, String categoryId);

    void startExamPlanReviewActivity(Context context, String categoryId);
}
