/*
 * Merges seven loaded results into one ReviewData for a lesson with cross-learning. The lesson is
 * rebuilt from lessonMutable's current value and userLesson, then tagged with recoType and
 * hasCrossLearn and given a local file path. The recommend types and status are packed into one
 * CrossLearnData together with the sentences of the cross-learning lesson. Unlike
 * FetchLessonDataCombiner, it sets no vocabulary levels or synonym data.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.model.ExtensiveExerciseQuestions
import com.solvilix.listen.common.model.UserLesson
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.learning.extensive.crosslearning.CrossLearnApi
import com.solvilix.listen.learning.extensive.download.DownloadRepository
import com.solvilix.listen.learning.extensive.model.CrossLearnData
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import kotlin.jvm.functions.Function7

internal class FetchLessonDataWithCrossLearningCombiner(
        private val viewModel: ExtensiveReviewViewModel,
        private val userLesson: UserLesson,
        private val recoType: Int
) : Function7<UserProfile?, CrossLearnApi.CrossLearningRecommendTypes, CrossLearnApi.CrossLearningStatus, CrossLearnApi.CrossLearningLesson, ExtensiveExerciseQuestions?, ExtensiveApi.VocabExplanations?, Boolean, ExtensiveReviewActivity.ReviewData?> {

    override fun invoke(p1: UserProfile?, p2: CrossLearnApi.CrossLearningRecommendTypes, p3: CrossLearnApi.CrossLearningStatus, p4: CrossLearnApi.CrossLearningLesson,
                        p5: ExtensiveExerciseQuestions?, p6: ExtensiveApi.VocabExplanations?, p7: Boolean): ExtensiveReviewActivity.ReviewData {
        return ExtensiveReviewActivity.ReviewData().apply {
            profile = p1
            val lesson = Lesson.to(viewModel.lessonMutable.value, userLesson)
            lesson.recoType = recoType
            lesson.hasCrossLearn = true
            // Inside this block getPath and close resolve to the new DownloadRepository, which
            // lives only long enough to compute the path.
            DownloadRepository().apply {
                lesson.localFilePath = getPath(lesson)
                close()
            }
            // The explicit this is needed because the local lesson shadows the ReviewData
            // property.
            this.lesson = lesson
            CrossLearnData(
                    crossLearningRecommendTypes = p2,
                    crossLearningSentences = p4.crossLearningSentences,
                    crossLearningStatus = p3).let {
                // One CrossLearnData instance is shared by the lesson and the ReviewData, so a
                // later change through one shows through the other.
                lesson.crossLearnData = it
                crossLearnInfo = it
            }
            defaultTabA = userLesson.commentUgcPermission
            defaultTabB = userLesson.spokenUgcPermission
            questions = p5
            vocabExplanations = p6
            hasExercise = p7
        }
    }
}
