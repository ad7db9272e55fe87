/*
 * Holds a course id fixed at construction, plus a user course and a category course that callers
 * may set later or leave null.
 */
package com.solvilix.listen.learning.grammy.model;

import androidx.annotation.Nullable;

import com.solvilix.listen.common.model.CategoryCourse;
import com.solvilix.listen.common.model.UserCourseSlim;

public class CourseSelection {
    public final String courseId;
    @Nullable
    public UserCourseSlim userCourse;
    @Nullable
    public CategoryCourse category;

    public CourseSelection(String courseId) {
        this.courseId = courseId;
    }
}
