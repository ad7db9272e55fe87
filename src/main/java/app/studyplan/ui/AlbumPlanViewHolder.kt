/*
 * Draws one album study plan card in today's list and passes its clicks to a PlanActionListener.
 * bind stores the plan in studyPlan and fills progress, time left, tag, cover, title and card
 * color. It then either shows a lock or fills an inner AlbumPlanAdapter2 with the plan's album
 * schedule. onClick reads the same studyPlan, so it acts on whatever plan was bound last. The
 * inner list starts cut to two tasks, and the expand button switches between those two and the
 * whole schedule.
 */
package app.studyplan.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.ColorUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.R
import com.solvilix.listen.common.model.UserStudyPlan
import com.solvilix.listen.misc.image.ImageLoader
import listen.list.BaseListAdapter
import listen.list.TypedItem
import listen.list.TypedViewHolder
import java.text.DecimalFormat

class AlbumPlanViewHolder(itemView: View) : TypedViewHolder<AlbumPlanViewHolder.PlanItem, PlanActionListener>(itemView), View.OnClickListener {
    private val cardView = itemView.findViewById<CardView>(R.id.card)
    private val tagImage = itemView.findViewById<ImageView>(R.id.tag)
    private val coverImage = itemView.findViewById<ImageView>(R.id.cover)
    private val titleText = itemView.findViewById<TextView>(R.id.title)
    private val timeLeftText = itemView.findViewById<TextView>(R.id.time_left)
    private val deleteButton = itemView.findViewById<ImageView>(R.id.delete)
    private val progressBar = itemView.findViewById<ProgressBar>(R.id.progress_bar)
    private val progressText = itemView.findViewById<TextView>(R.id.progress)
    private val todayFinishText = itemView.findViewById<TextView>(R.id.today_finish)
    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view)
    private val expandButton = itemView.findViewById<TextView>(R.id.expand)
    private val lockView = itemView.findViewById<View>(R.id.lock)
    private val buyButton = itemView.findViewById<TextView>(R.id.buy)

    /**
     * Set on each bind and read by every click handler; it is null until the first bind.
     */
    private var studyPlan: UserStudyPlan? = null
    private val imageLoader = ImageLoader(itemContext)
    /**
     * Prints at most one decimal and drops a trailing zero, so 42.56 becomes 42.6 and 40.0 becomes
     * 40.
     */
    private val progressFormat = DecimalFormat("#.#")
    /**
     * Read at construction, before any bind sets a plan color, so it holds the layout's own
     * background.
     */
    private val defaultCardColor = cardView.cardBackgroundColor

    /**
     * One inner adapter per holder is reused across binds; only its items are replaced.
     */
    private val adapter = AlbumPlanAdapter2(itemContext)

    init {
        coverImage.setOnClickListener(this)
        deleteButton.setOnClickListener(this)
        expandButton.setOnClickListener(this)
        buyButton.setOnClickListener(this)

        recyclerView.layoutManager = LinearLayoutManager(itemContext)
        // Row clicks from the inner list become showAlbumTask calls with the task and its index in
        // the inner list, not the card's position.
        adapter.setListener(object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val planAdapter = this@AlbumPlanViewHolder.adapter
                val items = planAdapter.items

                // An empty list or an index outside it ends the click without a callback.
                if (items.isNullOrEmpty()) {
                    return
                }
                if (position < 0 || position >= items.size) {
                    return
                }

                items[position]?.also {
                    this@AlbumPlanViewHolder.listener?.showAlbumTask(it, position)
                }

            }
        })
        recyclerView.adapter = adapter
    }

    override fun bind(data: PlanItem) {
        studyPlan = data.userPlan
        studyPlan?.also { plan ->
            progressBar.progress = plan.scheduleProgress.toInt()
            progressText.text = itemContext.getString(R.string.home_plan_progress, progressFormat.format(plan.scheduleProgress))
            timeLeftText.text = itemContext.getString(R.string.home_plan_schedule_left, plan.scheduleTimeLeft)

            plan.plan?.also {
                // Customized plans and free plans get the plain tag; all others get the VIP tag.
                if (plan.isCustomized || it.isFree) {
                    tagImage.setImageResource(R.drawable.icon_album_plan_tag)
                } else {
                    tagImage.setImageResource(R.drawable.icon_vip_album_plan_tag)
                }
                imageLoader
                        .loadUrl(it.cover)
                        .intoView(coverImage)
                titleText.text = it.title
                // With an empty color the card goes back to the background it had when the holder
                // was created.
                if (!TextUtils.isEmpty(it.color)) {
                    cardView.setCardBackgroundColor(ColorUtils.parseColor(it.color))
                } else {
                    cardView.setCardBackgroundColor(defaultCardColor)
                }
            }

            todayFinishText.visibility = if (plan.isAllTaskDone) View.VISIBLE else View.GONE

            // A locked plan hides the task list and the expand button, shows the lock, and returns
            // before the inner adapter is touched.
            if (!data.unlocked) {
                recyclerView.visibility = View.GONE
                expandButton.visibility = View.GONE
                lockView.visibility = View.VISIBLE
                return
            }

            recyclerView.visibility = View.VISIBLE
            expandButton.visibility = View.VISIBLE
            lockView.visibility = View.GONE

            // With more than two tasks only the first two are shown and the button offers to
            // expand; for example, five tasks show two rows.
            if (plan.albumSchedule.size > 2) {
                expandButton.visibility = View.VISIBLE
                expandButton.setText(R.string.common_expand_style_1)
                expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_study_plan_expand_arrow, 0)
                adapter.items = plan.albumSchedule.subList(0, 2)
            } else {
                // Two or fewer tasks are all shown, so no expand button is needed.
                expandButton.visibility = View.GONE
                adapter.items = plan.albumSchedule
            }
        }

    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cover -> {
                studyPlan?.also {
                    // The cover opens the plan and passes this card's adapter position.
                    listener?.onPlanClick(it, position)
                }
            }
            R.id.delete -> {
                studyPlan?.also {
                    // The delete button leads to onPlanEdit, not to a direct removal.
                    listener?.onPlanEdit(it, position)
                }
            }
            R.id.expand -> {
                studyPlan?.also {
                    val taskList = it.albumSchedule
                    if (taskList != null) {
                        // The toggle goes by how many rows the inner adapter holds now. More than
                        // two means it is expanded, so it collapses back to the first two;
                        // otherwise the full schedule is shown and the button switches to shrink.
                        if (adapter.itemCount > 2) {
                            adapter.items = taskList.subList(0, 2)
                            expandButton.setText(R.string.common_expand_style_1)
                            expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_study_plan_expand_arrow, 0)
                        } else {
                            adapter.items = taskList
                            expandButton.setText(R.string.common_shrink_style_1)
                            expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_study_plan_shrink_arrow, 0)
                        }
                    }
                }
            }
            R.id.buy -> {
                studyPlan?.also {
                    // Buying opens the plan's redirect URL through the listener; nothing happens
                    // without a plan.
                    it.plan?.also { plan ->
                        listener?.openUrl(plan.redirectUrl)
                    }
                }
            }
        }
        // Every click, matched or not, is reported to the analytics helper after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The 0 matches the view type TodayPlanAdapter turns into an AlbumPlanViewHolder; unlocked
     * chooses between the task list and the lock.
     */
    class PlanItem(val userPlan: UserStudyPlan, val unlocked: Boolean) : TypedItem(0)

    companion object
}
