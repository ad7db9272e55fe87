/*
 * Merges six separately loaded results into one ReviewData: profile, vocabulary levels, synonym
 * data, exercise questions, vocabulary explanations and an exercise flag. The lesson is rebuilt
 * from the view model's current lessonMutable value plus userLesson, then enriched and given a
 * local file path.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import abtest.ContextFlagChecker
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.model.ExtensiveExerciseQuestions
import com.solvilix.listen.common.model.UserLesson
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.learning.extensive.crosslearning.CrossLearnApi
import com.solvilix.listen.learning.extensive.download.DownloadRepository
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import kotlin.jvm.functions.Function6

internal class FetchLessonDataCombiner(
        private val viewModel: ExtensiveReviewViewModel,
        private val userLesson: UserLesson,
        private val lessonId: String?
) : Function6<UserProfile?, List<ExtensiveApi.VocabLevel>, CrossLearnApi.SynonymData?, ExtensiveExerciseQuestions?, ExtensiveApi.VocabExplanations?, Boolean, ExtensiveReviewActivity.ReviewData?> {

    override fun invoke(p1: UserProfile?, p2: List<ExtensiveApi.VocabLevel>, p3: CrossLearnApi.SynonymData?, p4: ExtensiveExerciseQuestions?, p5: ExtensiveApi.VocabExplanations?, p6: Boolean): ExtensiveReviewActivity.ReviewData {

        val reviewData = ExtensiveReviewActivity.ReviewData()
        reviewData.profile = p1

        val lesson = Lesson.to(viewModel.lessonMutable.value, userLesson)
        // Vocabulary levels are attached only when the words-comment flag is on; the view model's
        // context must be non-null here or this throws.
        if (ContextFlagChecker.isWordsCommentEnabled(viewModel.context!!)) {
            lesson.vocabLevels = p2
        }
        // Synonym data is optional; when present, lessonId must be non-null, and it is stamped
        // onto the data before attaching.
        p3?.let { synonym ->
            synonym.lessonId = lessonId!!
            lesson.synonymData = synonym
        }
        // A fresh DownloadRepository is used only to compute the lesson's local path and is closed
        // right after.
        DownloadRepository().apply {
            lesson.localFilePath = getPath(lesson)
            close()
        }

        reviewData.lesson = lesson
        reviewData.defaultTabA = userLesson.commentUgcPermission
        reviewData.defaultTabB = userLesson.spokenUgcPermission
        reviewData.questions = p4
        reviewData.vocabExplanations = p5
        reviewData.hasExercise = p6

        return reviewData
    }
}
