/*
 * Shows a weekly study card with the days studied and the minutes studied, built from an
 * ExtensiveApi.UserWeekSummary. A missing summary hides the card. Tapping the card opens a fixed
 * web learning report through UrlRouter and then logs an analytics event.
 */
package com.solvilix.listen.home.plan.view

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.solvilix.biz.common.utils.SpanTextBuilder
import com.solvilix.listen.R
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.guideview.GuideViewUtils
import com.solvilix.listen.common.web.UrlRouter
import com.solvilix.listen.misc.cview.ViewHelper
import com.solvilix.listen.analytics.EventTracker

class WeekSummaryView(rootView: View) : ViewHelper(rootView), View.OnClickListener {
    /**
     * The root is both the click target and the view whose visibility tracks whether a summary
     * exists.
     */
    private val root: View = rootView.findViewById(R.id.cl_root)
    private val weekMinutesView: TextView = rootView.findViewById(R.id.tv_week_study_minutes)
    private val weekDaysView: TextView = rootView.findViewById(R.id.tv_week_study_days)

    init {
        root.setOnClickListener(this)
    }

    fun bindWeekSummary(summary: ExtensiveApi.UserWeekSummary?) {
        // A null summary hides the whole card but leaves the previous texts in place for when it
        // is shown again.
        if (summary == null) {
            root.visibility = View.GONE
            return
        }
        root.visibility = View.VISIBLE
        weekDaysView.text = "本周已学习${summary.days_count}天"
        // Converted to whole minutes by dividing by 60 and truncating, so a total_used_time of 150
        // shows 2.
        val minutes = (summary.total_used_time / 60).toInt()
        // The number is set in bold at 22 in one colour, followed by the unit at 10 in a lighter
        // colour.
        val text = SpanTextBuilder(minutes.toString())
            .style(Typeface.BOLD)
            .absoluteSize(GuideViewUtils.toPixel(context, 22f))
            .color(context.getColor(R.color.color_cc000000_e5ffffff))
            .text("分钟")
            .color(context.getColor(R.color.color_66000000_99ffffff))
            .absoluteSize(GuideViewUtils.toPixel(context, 10f))
            .build()
        weekMinutesView.text = text
    }

    override fun onClick(v: View) {
        // Only root has this listener, so the check just guards against other callers.
        if (v == root) {
            UrlRouter.openUrl(context, "https://web.listen-app.example/grammy/app/learning-report")
            trackLearningDataClick()
        }
    }

    private fun trackLearningDataClick() {
        EventTracker.getInstance()
            .event("Listen_Study_LearningDataClick")
            .track()
    }
}
