/*
 * Builds the row holders for completed study-plan lists. View type 4 inflates
 * item_today_plan_completed into a PlanCardViewHolder, and view type 8 inflates
 * item_today_single_plan_completed into a PlanBackgroundViewHolder.
 */
package app.studyplan.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvilix.listen.R
import listen.list.BaseListAdapter
import listen.list.TypedItem
import listen.list.TypedListAdapter
import listen.list.TypedViewHolder

class CompletedPlanAdapter(context: Context) : TypedListAdapter<PlanActionListener>(context) {
    override fun buildViewHolder(inflater: LayoutInflater?, parent: ViewGroup, viewType: Int): TypedViewHolder<out TypedItem, out BaseListAdapter.OnItemClickListener> {
        return when (viewType) {
            4 -> {
                PlanCardViewHolder(inflater!!.inflate(R.layout.item_today_plan_completed, parent, false))
            }

            8 -> {
                PlanBackgroundViewHolder(inflater!!.inflate(R.layout.item_today_single_plan_completed, parent, false))
            }
            else -> {
                // Any other view type fails at once, so items given to this adapter must report
                // type 4 or 8.
                throw IllegalArgumentException("unknown type: $viewType")
            }
        }
    }
}
