/*
 * Copies a loaded CategoryCourse title onto the lesson of the captured cross-learning ReviewData,
 * changing that object in place and returning the same instance rather than a copy.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.listen.common.model.CategoryCourse
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import kotlin.jvm.functions.Function1

internal class FetchLessonDataWithCrossLearningCourseTitle(private val reviewData: ExtensiveReviewActivity.ReviewData) : Function1<CategoryCourse, ExtensiveReviewActivity.ReviewData> {

    override fun invoke(category: CategoryCourse): ExtensiveReviewActivity.ReviewData {

        reviewData.lesson.courseTitle = category.title

        return reviewData
    }
}
