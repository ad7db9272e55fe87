/*
 * Data model for a special course: user and course ids, title, completion flag, due date, section
 * counts and the section list.
 */
package com.solvilix.biz.course.common.api.model

import com.solvilix.base.http.Model

data class CourseWrapper(
        var userId: String = "",
        var courseId: String = "",
        var title: String = "",
        var finished: Boolean = false,
        var dateDue: String = "",
        var totalSection: Int = 0,
        var numFinishedSection: Int = 0,
        var sections: List<CourseSection> = emptyList<CourseSection>()
) : Model()
