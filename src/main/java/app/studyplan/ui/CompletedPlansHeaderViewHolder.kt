/*
 * Binds the header row of the completed-plans section: the title comes from the data, and the
 * "more" link shows only when more than two plans are listed. Tapping "more" hands the listener's
 * showPlans a new ArrayList copy of the completed list, then reports the click to the analytics
 * helper.
 */
package app.studyplan.ui

import android.view.View
import android.widget.TextView
import com.arialyy.aria.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.listen.common.model.UserStudyPlan
import listen.list.TypedItem
import listen.list.TypedViewHolder

class CompletedPlansHeaderViewHolder(itemView: View) :
    TypedViewHolder<CompletedPlansHeaderViewHolder.HeaderData, PlanActionListener?>(itemView) {
    class HeaderData(
        val title: String,
        val completedPlanList: List<UserStudyPlan>
    ) : TypedItem(3)

    private val title: TextView = itemView.findViewById<TextView>(R.id.title)
    private val more: TextView = itemView.findViewById<TextView>(R.id.more)

    override fun bind(data: HeaderData) {
        title.text = data.title
        if (data.completedPlanList.size > 2) {
            more.visibility = View.VISIBLE
        } else {
            more.visibility = View.GONE
        }
        /**
         * The listener is read at tap time, so a null listener skips showPlans but the click is
         * still tracked.
         */
        more.setOnClickListener(View.OnClickListener { v: View? ->
            listener?.showPlans(java.util.ArrayList<UserStudyPlan>(data.completedPlanList))
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }
}
