/*
 * Declares what a presenter can ask of the plan screen's view, typed by PrivacyView with
 * PlanEventListener. It covers the root view, the player's visibility, playback state and
 * progress, lesson binding and review opening, the review service connection, the reminder switch,
 * and the study counts and summaries.
 */
package com.solvilix.listen.home.plan.view

import android.view.View
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.api.ListenV3Api
import com.solvilix.listen.common.model.UserDailySummary
import com.solvilix.listen.common.model.UserSummary
import com.solvilix.listen.home.plan.presenter.PlanEventListener
import com.solvilix.listen.learning.extensive.model.Lesson
import privacy.mvp.PrivacyView

interface PlanView : PrivacyView<PlanEventListener> {
    fun getView(): View

    fun setPlayerVisible(visible: Boolean)

    fun setPlaying(playing: Boolean)

    fun bindLesson(lesson: Lesson)

    fun updateProgress(current: Long, total: Long)

    fun openReview(lesson: Lesson)

    fun bindReviewService()

    fun unbindReviewService()

    fun onRefresh()

    fun setRemindEnabled(enabled: Boolean)

    fun showStudyCounts(courseCount: Int, studyPlanCount: Int)

    /**
     * All four data arguments are nullable, so an implementation has to render each one being
     * absent on its own, separately from the loaded flag.
     */
    fun showStudySummary(
        loaded: Boolean,
        limitedStudyPlan: ListenV3Api.UserLimitedStudyPlan?,
        dailySummary: UserDailySummary?,
        weekSummary: ExtensiveApi.UserWeekSummary?,
        summary: UserSummary?
    )
}
