/*
 * ARouter provider contract for exam plan queries without UI: resolving the download task file for
 * a category, material and video triple, and checking whether that video already exists locally;
 * both take a Context.
 */
package com.solvilix.router.examplan;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.io.File;

public interface ExamPlanService extends IProvider {

    String EXAM_PLAN_SERVICE = "/exam/plan/service";

    File getDownloadTaskFile(Context context,
                             String categoryId,
                             String materialId,
                             String videoId);

    boolean isLocalVideoExisted(Context context,
                                String categoryId,
                                String materialId,
                                String videoId);
}
