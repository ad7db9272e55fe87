/*
 * Shows study bundles as cards with a cover, learner count, title, progress and a plan button, and
 * supports a selection mode in which tapping a card toggles its check mark. Selection state lives
 * in the adapter's selectedPositions map, which every holder reads while binding and writes while
 * handling clicks. Turning selection mode off clears that map and rebinds all rows. An
 * IntensiveListener receives plain taps, plan-button taps and each change in the number of
 * selected cards.
 */
package app.studyplan.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util2.NumberFormatUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.R
import com.solvilix.listen.common.model.UserBundle
import com.solvilix.listen.misc.image.ImageLoader
import listen.list.BaseListAdapter
import listen.list.BaseListAdapter.BaseViewHolder
import listen.list.BaseListAdapter.OnItemClickListener

class IntensivePlanAdapter(context: Context) : BaseListAdapter<IntensivePlanAdapter.ChildViewHolder, IntensivePlanAdapter.IntensiveListener, UserBundle>(context) {
    private val imageLoader = ImageLoader(context)

    /**
     * Maps an adapter position to the id of the bundle bound there, one entry per checked card;
     * its size is selectedCount.
     */
    val selectedPositions: MutableMap<Int, String> = mutableMapOf()

    /**
     * Every assignment rebinds all rows, even when the value does not change, so check marks
     * appear or disappear together; switching the mode off also drops any selection.
     */
    var isSelectionMode = false
        set(value) {
            field = value
            if (!value) selectedPositions.clear()
            notifyDataSetChanged()
        }

    val selectedCount: Int
        get() = selectedPositions.size

    override fun createViewHolder(inflater: LayoutInflater?, viewGroup: ViewGroup, position: Int): ChildViewHolder {
        return ChildViewHolder(inflater!!.inflate(R.layout.item_plan_intensive_horizon_child, viewGroup, false))
    }

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    inner class ChildViewHolder(itemView: View) : BaseViewHolder<IntensiveListener>(itemView), View.OnClickListener {
        private val coverView: ImageView = itemView.findViewById(R.id.cover)
        private val numView: TextView = itemView.findViewById(R.id.num)
        private val titleView: TextView = itemView.findViewById(com.arialyy.aria.R.id.title)
        private val descView: TextView = itemView.findViewById(R.id.desc)
        private val checkView: ImageView = itemView.findViewById(R.id.check)
        private val setView: TextView = itemView.findViewById(R.id.set)

        private var boundBundle: UserBundle? = null

        fun bind(data: UserBundle) {
            boundBundle = data

            // Both listeners are set again on each bind, and both the card and the plan button
            // route to onClick below.
            itemView.setOnClickListener(this)
            setView.setOnClickListener(this)

            imageLoader.loadUrl(data.cover).intoView(coverView)
            numView.text = NumberFormatUtils.formatWanCount(data.learningCount)
            titleView.text = data.title
            descView.text = itemContext.getString(R.string.learning_extensive_mine_course_progress, data.finishedCount, data.topicCount)

            // Outside selection mode the check is INVISIBLE rather than GONE, so it keeps its
            // space; inside, its selected state is read back from selectedPositions for this
            // position.
            if (!isSelectionMode) {
                checkView.visibility = View.INVISIBLE
            } else {
                checkView.visibility = View.VISIBLE
                checkView.isSelected = selectedPositions.containsKey(adapterPosition)
            }

            // Completed takes priority over being in the customized plan, so a bundle that is both
            // shows the finished text. Only the third state gets the colored background, and it is
            // the only state for which onClick accepts plan-button taps.
            if (data.isCompleted()) {
                setView.setText(R.string.home_plan_setting_plan_finished)
                setView.setTextColor(ContextCompat.getColor(itemContext, com.arialyy.aria.R.color.color_999999))
                setView.setBackgroundColor(Color.TRANSPARENT)
            } else if (data.inCustomizedPlan) {
                setView.setText(R.string.home_plan_setting_plan_success)
                setView.setTextColor(ContextCompat.getColor(itemContext, com.arialyy.aria.R.color.color_999999))
                setView.setBackgroundColor(Color.TRANSPARENT)
            } else {
                setView.setText(R.string.home_plan_setting_plan)
                setView.setTextColor(ContextCompat.getColor(itemContext, com.arialyy.aria.R.color.color_28bea0))
                setView.setBackgroundResource(R.drawable.bg_plan_horizon_btn)
            }
        }

        @SensorsDataInstrumented
        override fun onClick(view: View?) {
            if (view === itemView) {
                if (isSelectionMode) {
                    val bundle = boundBundle
                    if (bundle == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        return
                    }
                    // A tap toggles selection only when a bundle is bound and the check is shown;
                    // each early return still reports the click to tracking.
                    if (checkView.visibility != View.VISIBLE) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        return
                    }
                    // A second tap on the same position removes it. The listener then gets the new
                    // total: for example, 2 checked cards plus a tap on an unchecked one reports
                    // 3.
                    if (selectedPositions.containsKey(adapterPosition)) {
                        selectedPositions.remove(adapterPosition)
                        checkView.isSelected = false
                    } else {
                        selectedPositions[adapterPosition] = bundle.id
                        checkView.isSelected = true
                    }
                    listener?.onSelectionCountChanged(selectedPositions.size)
                } else {
                    listener?.onItemClick(adapterPosition)
                }
            } else if (view === setView) {
                // Plan-button taps are dropped in selection mode and for bundles that are already
                // completed or already in the customized plan.
                if (!isSelectionMode) {
                    boundBundle?.apply {
                        if (!inCustomizedPlan && !isCompleted()) {
                            listener?.onSetPlanClick(adapterPosition)
                        }
                    }
                }
            }
            // Every path that did not return early ends here, so each click is tracked once.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    interface IntensiveListener : OnItemClickListener {
        override fun onItemClick(position: Int)

        fun onSetPlanClick(position: Int)

        /**
         * Receives the size of selectedPositions after each toggle.
         */
        fun onSelectionCountChanged(count: Int)
    }
}
