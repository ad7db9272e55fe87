/*
 * Fills in the course title of an already built ReviewData from a loaded CategoryCourse, mutating
 * the captured instance in place and returning that same object rather than a copy.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.listen.common.model.CategoryCourse
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import kotlin.jvm.functions.Function1

internal class FetchLessonDataCourseTitle(private val reviewData: ExtensiveReviewActivity.ReviewData) : Function1<CategoryCourse, ExtensiveReviewActivity.ReviewData> {

    override fun invoke(category: CategoryCourse): ExtensiveReviewActivity.ReviewData {
        reviewData.lesson.courseTitle = category.title

        return reviewData
    }
}
