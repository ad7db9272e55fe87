/*
 * Shows a horizontal strip of recommended study plans with a "more" button, and hides the whole
 * row when there are no recommendations. Taps on items in the nested adapter become openUrl calls
 * with the tapped plan's redirect URL. The more button calls onMoreClick. Both go through the
 * holder's current listener. The nested adapter, layout manager and spacing are set up once in
 * init; bind only swaps the adapter's items.
 */
package app.studyplan.ui

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arialyy.aria.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.common.model.StudyPlan
import listen.list.BaseListAdapter
import listen.list.TypedItem
import listen.list.TypedViewHolder

class RecommendPlanViewHolder(itemView: View) :
        TypedViewHolder<RecommendPlanViewHolder.StudyPlanSectionData, PlanActionListener>(itemView),
        View.OnClickListener {

    private val moreButton: TextView
    private val recyclerView: RecyclerView
    private val adapter: StudyPlanRecommendAdapter

    init {
        moreButton = itemView.findViewById(R.id.more)
        recyclerView = itemView.findViewById(R.id.recycler_view)
        adapter = StudyPlanRecommendAdapter(itemContext)
        moreButton.setOnClickListener(this)
        recyclerView.layoutManager = LinearLayoutManager(itemContext, RecyclerView.HORIZONTAL, false)
        val space = itemContext.resources.getDimension(R.dimen.padding7).toInt()
        recyclerView.addItemDecoration(SpaceItemDecoration(space))
        adapter.setListener(object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(i: Int) {
                // The index check ignores a tap reported for a position that is no longer in the
                // item list.
                val items = this@RecommendPlanViewHolder.adapter.items ?: return
                if (i in items.indices) {
                    val listener = this@RecommendPlanViewHolder.listener
                    listener?.openUrl(items[i].redirectUrl)
                }
            }
        })
        recyclerView.adapter = adapter
    }

    override fun bind(data: StudyPlanSectionData) {
        if (data.recommendList.isEmpty()) {
            // GONE rather than INVISIBLE, so an empty row takes no space. VISIBLE has to be
            // restored in the else branch because holders are reused.
            itemView.visibility = View.GONE
        } else {
            itemView.visibility = View.VISIBLE
        }

        adapter.setItems(data.recommendList)
    }

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.more -> listener?.onMoreClick()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    class SpaceItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // Only the first item gets left spacing, and every item gets right spacing. With
            // spacing 14 this gives a gap of 14 at both ends and 14 between each pair of items.
            if (position == 0) {
                outRect.left = spacing
            }
            outRect.right = spacing
        }
    }

    class StudyPlanSectionData(val recommendList: List<StudyPlan>) : TypedItem(2)
}
