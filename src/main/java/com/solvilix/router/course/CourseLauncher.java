/*
 * ARouter provider contract with a path constant and one method that opens a course special by id.
 */
package com.solvilix.router.course;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CourseLauncher extends IProvider {

    String COURSE_LAUNCHER = "/course/launcher";

    void startCourseSpecialActivity(Context context, String specialId);

}
