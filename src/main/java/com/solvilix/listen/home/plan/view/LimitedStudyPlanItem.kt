/*
 * Shows the limited-time plan card with the plan's name, its start and end dates, and whether
 * today's part is done, or hides the whole card when the plan is null.
 */
package com.solvilix.listen.home.plan.view

import android.view.View
import android.widget.TextView
import com.solvilix.listen.R
import com.solvilix.listen.common.api.ListenV3Api
import com.solvilix.listen.misc.cview.ViewHelper

/**
 * Card of the user's limited-time study plan; hidden while the user has none.
 */
class LimitedStudyPlanItem(rootView: View) : ViewHelper(rootView) {
    private val titleView: TextView = rootView.findViewById(R.id.title)
    private val dateView: TextView = rootView.findViewById(R.id.date)
    private val tipsView: TextView = rootView.findViewById(R.id.tips)

    fun bind(plan: ListenV3Api.UserLimitedStudyPlan?) {
        if (plan == null) {
            // This returns before touching the text views, so a hidden card keeps its last text
            // until a plan is bound again.
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        titleView.text = plan.plan?.name
        dateView.text = context.getString(R.string.home_plan_limited_date, plan.startDate, plan.endDate)
        tipsView.setText(if (plan.todayFinished) R.string.home_plan_limited_today_finished else R.string.home_plan_limited_today_unfinished)
    }
}
