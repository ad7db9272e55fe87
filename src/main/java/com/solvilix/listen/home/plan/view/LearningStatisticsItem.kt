/*
 * Fills the study report line with today's study time and the overall study time from two optional
 * summaries, treating a missing summary as 0.
 */
package com.solvilix.listen.home.plan.view

import android.view.View
import android.widget.TextView
import com.solvilix.listen.R
import com.solvilix.listen.common.model.UserDailySummary
import com.solvilix.listen.common.model.UserSummary
import com.solvilix.listen.misc.cview.ViewHelper

/**
 * Header card with today's and the total study time, in whole minutes.
 */
class LearningStatisticsItem(rootView: View) : ViewHelper(rootView) {
    private val reportView: TextView = rootView.findViewById(R.id.tv_study_report)

    fun bind(summary: UserDailySummary?, userSummary: UserSummary?) {
        // Integer division by 60 rounds down; for example, 119 becomes 1.
        val todayMinutes = (summary?.totalUsedTime ?: 0L) / 60
        val totalMinutes = (userSummary?.totalUsedTime ?: 0L) / 60
        reportView.text = context.getString(R.string.home_plan_study_report, todayMinutes, totalMinutes)
    }
}
