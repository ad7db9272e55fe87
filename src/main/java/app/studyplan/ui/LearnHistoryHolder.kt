/*
 * Holds one history section and shows its items in a horizontal nested list, backed by a
 * LearnHistoryAdapter created once per holder.
 */
package app.studyplan.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.databinding.ItemLearnHistoryBinding
import listen.list.TypedItem
import listen.list.TypedViewHolder

class LearnHistoryHolder(private val binding: ItemLearnHistoryBinding) :
    TypedViewHolder<LearnHistoryHolder.HistoryGroup, PlanActionListener>(binding.root), View.OnClickListener {

    private val historyAdapter = LearnHistoryAdapter(itemContext)

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The adapter and a new horizontal layout manager are attached on every bind; a null item
     * leaves the previous items in the nested list.
     */
    override fun bind(item: HistoryGroup?) {
        binding.recyclerView.adapter = historyAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(itemContext, LinearLayoutManager.HORIZONTAL, false)
        item?.let {
            historyAdapter.setItems(it.histories)
        }
    }

    /**
     * Wraps the history items of one section and passes 10 to TypedItem.
     */
    class HistoryGroup(val histories: List<LearnHistoryAdapter.HistoryItem>) : TypedItem(10)
}
