/*
 * Turns a successful category course response into a two-string callback, passing the lesson's
 * cnTitle first and the course's title second.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.base.http.SBRespHandler
import com.solvilix.listen.common.model.CategoryCourse
import com.solvilix.listen.learning.extensive.model.Lesson

class CategoryCourseHandler(
        private val callback: (String, String) -> Unit,
        private val lesson: Lesson
) : SBRespHandler<CategoryCourse>() {
    override fun onSuccess(course: CategoryCourse?) {
        callback(lesson.cnTitle, course!!.title)
    }
}
