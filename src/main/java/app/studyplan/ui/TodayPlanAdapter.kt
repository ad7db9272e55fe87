/*
 * Builds today's study plan list from typed items. It picks a holder and layout for each view type
 * number, and all the holders share one PlanActionListener. Types 0 to 8 inflate plain layouts,
 * while 9 to 11 inflate view binding classes that go straight to their holders.
 */
package app.studyplan.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvilix.listen.R
import com.solvilix.listen.databinding.ItemLearnHistoryBinding
import com.solvilix.listen.databinding.ItemLessonReviewBinding
import com.solvilix.listen.databinding.ItemTodayExamPreparationAdvBinding
import listen.list.TypedListAdapter
import listen.list.TypedViewHolder

class TodayPlanAdapter(context: Context) : TypedListAdapter<PlanActionListener>(context) {

    /**
     * The inflater must be non-null, and any type outside 0 to 11 throws IllegalArgumentException.
     */
    override fun buildViewHolder(inflater: LayoutInflater?, parent: ViewGroup, viewType: Int): TypedViewHolder<*, *> {
        return when (viewType) {
            // These numbers must match the ones the items pass to TypedItem, such as 0 for
            // AlbumPlanViewHolder.PlanItem and 5 for the empty item.
            0 -> AlbumPlanViewHolder(inflater!!.inflate(R.layout.item_today_album_plan, parent, false))
            1 -> IntensivePlanViewHolder(inflater!!.inflate(R.layout.item_today_intensive_plan, parent, false))
            2 -> RecommendPlanViewHolder(inflater!!.inflate(R.layout.item_today_plan_recommend, parent, false))
            3 -> CompletedPlansHeaderViewHolder(inflater!!.inflate(R.layout.item_today_plan_divider, parent, false))
            4 -> PlanCardViewHolder(inflater!!.inflate(R.layout.item_today_plan_completed, parent, false))
            5 -> EmptyStatusViewHolder(inflater!!.inflate(R.layout.item_today_plan_empty_status, parent, false))
            6 -> StudyPlanViewHolder2(inflater!!.inflate(R.layout.item_today_single_album_plan, parent, false))
            7 -> StudyPlanViewHolder(inflater!!.inflate(R.layout.item_today_single_intensive_plan, parent, false))
            8 -> PlanBackgroundViewHolder(inflater!!.inflate(R.layout.item_today_single_plan_completed, parent, false))
            9 -> ExamPreparationViewHolder(ItemTodayExamPreparationAdvBinding.inflate(inflater!!, parent, false))
            10 -> LearnHistoryHolder(ItemLearnHistoryBinding.inflate(inflater!!, parent, false))
            11 -> LessonReviewViewHolder(ItemLessonReviewBinding.inflate(inflater!!, parent, false))
            else -> throw IllegalArgumentException("unknown type: $viewType")
        }
    }

    /**
     * Ids are just positions, so an item's id changes whenever it moves in the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
