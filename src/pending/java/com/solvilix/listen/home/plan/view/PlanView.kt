package com.solvilix.listen.home.plan.view

import android.view.View
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.api.ListenV3Api
import com.solvilix.listen.common.model.UserDailySummary
import com.solvilix.listen.common.model.UserSummary
import com.solvilix.listen.home.plan.presenter.PlanEventListener
import com.solvilix.listen.learning.extensive.model.Lesson
import privacy.mvp.PrivacyView

/**
 * Screen contract for the home study plan; user events go to the PlanEventListener.
 */
interface PlanView : PrivacyView<PlanEventListener> {
    val view: View

    fun setRefreshing(refreshing: Boolean)

    fun setPlanVisible(visible: Boolean)
    fun setLoading(loading: Boolean)

    fun showLesson(lesson: Lesson)

    fun hideLoading()

    fun showProgress(progress: Int, total: Int)

    fun showStudyTime(studyTime: Long, totalTime: Long)

    fun showNextLesson(lesson: Lesson)

    fun showEmptyState()

    /**
     * Each summary argument is nullable, so implementations must handle any of them being absent.
     */
    fun showStudyPlan(
        visible: Boolean,
        limitedPlan: ListenV3Api.UserLimitedStudyPlan?,
        dailySummary: UserDailySummary?,
        weekSummary: ExtensiveApi.UserWeekSummary?,
        summary: UserSummary?
    )

    fun showRetry()
}
