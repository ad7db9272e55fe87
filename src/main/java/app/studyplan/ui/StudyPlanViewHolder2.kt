/*
 * Renders one study-plan card: progress bar and percentage text, time left, a VIP or plain tag,
 * cover, title, card color, a done-today marker and a nested list of album schedules shown through
 * AlbumPlanAdapter2. bind stores the plan in currentPlan, and onClick reads it to route card,
 * delete, expand and buy taps to the PlanActionListener. A collapsed item hides the nested list
 * and the expand button and shows the lock view instead. An expanded item with more than two
 * schedules first shows two of them, and the expand button switches between those two and the full
 * list.
 */
package app.studyplan.ui

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.ColorUtils
import com.arialyy.aria.R as AriaR
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.R
import com.solvilix.listen.common.model.UserStudyPlan
import com.solvilix.listen.misc.image.ImageLoader
import listen.list.BaseListAdapter
import listen.list.TypedItem
import listen.list.TypedViewHolder
import java.text.DecimalFormat

class StudyPlanViewHolder2(itemView: View) :
    TypedViewHolder<StudyPlanViewHolder2.PlanItem, PlanActionListener?>(itemView), View.OnClickListener {
    class PlanItem(val userPlan: UserStudyPlan, val isExpanded: Boolean) :
        TypedItem(6)

    /**
     * Written by each bind and read by onClick. Before the first bind it is null, and every tap
     * branch then does nothing except tracking.
     */
    private var currentPlan: UserStudyPlan? = null
    private val card: CardView
    /**
     * Captured in init before any bind tints the card, so a recycled holder can still go back to
     * the layout's own background.
     */
    private val defaultCardColor: ColorStateList
    private val tag: ImageView
    private val cover: ImageView
    private val title: TextView
    private val timeLeft: TextView
    private val delete: ImageView
    private val progressBar: ProgressBar
    private val progress: TextView
    private val todayFinished: TextView
    private val recyclerView: RecyclerView
    private val expand: TextView
    private val lock: View
    private val buy: TextView
    private val imageLoader: ImageLoader
    /**
     * "#.#" keeps at most one fractional digit and drops a trailing zero, so 42.0 prints as "42"
     * and 12.5 as "12.5".
     */
    private val progressFormat: DecimalFormat
    private val adapter: AlbumPlanAdapter2

    init {
        this.imageLoader = ImageLoader(itemContext)
        this.progressFormat = DecimalFormat("#.#")
        this.card = itemView.findViewById<CardView>(R.id.card)
        this.defaultCardColor = card.cardBackgroundColor
        this.tag = itemView.findViewById<ImageView>(R.id.tag)
        this.cover = itemView.findViewById<ImageView>(R.id.cover)
        this.title = itemView.findViewById<TextView>(AriaR.id.title)
        this.timeLeft = itemView.findViewById<TextView>(R.id.time_left)
        this.delete = itemView.findViewById<ImageView>(AriaR.id.delete)
        this.progressBar = itemView.findViewById<ProgressBar>(R.id.progress_bar)
        this.progress = itemView.findViewById<TextView>(AriaR.id.progress)
        this.todayFinished = itemView.findViewById<TextView>(R.id.today_finish)
        this.recyclerView = itemView.findViewById<RecyclerView>(AriaR.id.recycler_view)
        this.expand = itemView.findViewById<TextView>(R.id.expand)
        this.lock = itemView.findViewById<View>(R.id.lock)
        this.buy = itemView.findViewById<TextView>(R.id.buy)
        // Created once per holder and reused across binds; only its items change.
        this.adapter = AlbumPlanAdapter2(itemContext)

        card.setOnClickListener(this)
        delete.setOnClickListener(this)
        expand.setOnClickListener(this)
        buy.setOnClickListener(this)

        recyclerView.setLayoutManager(LinearLayoutManager(itemContext))
        adapter.setListener(object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val items = adapter.getItems()
                // Drops taps whose position no longer fits the adapter's current items, for
                // example after the list was cut back to two schedules.
                if (items.isNullOrEmpty() || position < 0 || position >= items.size) {
                    return
                }
                val albumSchedule = items[position]
                if (albumSchedule != null) {
                    // The position is an index into the nested adapter. Because both the two-item
                    // and the full list start at the plan's first schedule, it is also the index
                    // into albumSchedule.
                    listener?.showAlbumTask(albumSchedule, position)
                }
            }
        })
        recyclerView.setAdapter(adapter)
    }

    override fun bind(data: PlanItem) {
        this.currentPlan = data.userPlan
        val userPlan = this.currentPlan
        if (userPlan != null) {
            // The bar takes an Int, so the fraction is cut off: a progress of 42.9 fills the bar
            // to 42 while the text reads "42.9".
            progressBar.progress = userPlan.scheduleProgress.toInt()
            progress.text = itemContext.getString(
                R.string.home_plan_progress,
                progressFormat.format(userPlan.scheduleProgress)
            )
            timeLeft.text = itemContext.getString(
                R.string.home_plan_schedule_left,
                userPlan.scheduleTimeLeft
            )
            val plan = userPlan.plan
            if (plan != null) {
                // The VIP tag needs both a non-customized plan and a plan that is not free.
                // Customized plans always get the plain tag.
                if (!userPlan.isCustomized && !plan.isFree) {
                    tag.setImageResource(R.drawable.icon_vip_album_plan_tag)
                } else {
                    tag.setImageResource(R.drawable.icon_album_plan_tag)
                }
                // Tag, cover, title and card color are set only inside this block, so with a null
                // plan they keep whatever the holder's previous bind left.
                imageLoader.loadUrl(plan.cover).intoView(cover)
                title.text = plan.title
                // An empty color goes back to the card's background from when the holder was
                // created.
                if (!TextUtils.isEmpty(plan.color)) {
                    card.setCardBackgroundColor(ColorUtils.parseColor(plan.color))
                } else {
                    card.setCardBackgroundColor(defaultCardColor)
                }
            }

            todayFinished.visibility =
                if (userPlan.isAllTaskDone) View.VISIBLE else View.GONE

            // Collapsed items show only the lock. The schedule list and the expand button stay
            // hidden whatever the schedule count.
            if (!data.isExpanded) {
                recyclerView.visibility = View.GONE
                expand.visibility = View.GONE
                lock.visibility = View.VISIBLE
            } else {
                recyclerView.visibility = View.VISIBLE
                // The expand button's visibility is set again just below, so the schedule count
                // alone decides whether it shows.
                expand.visibility = View.VISIBLE
                lock.visibility = View.GONE

                // With 5 schedules the adapter gets the first 2 and the button reads "expand" with
                // the down arrow. With 2 or fewer it gets them all and the button is hidden.
                if (userPlan.albumSchedule.size > 2) {
                    expand.visibility = View.VISIBLE
                    expand.setText(R.string.common_expand_style_1)
                    expand.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.icon_study_plan_expand_arrow,
                        0
                    )
                    adapter.setItems(userPlan.albumSchedule.subList(0, 2))
                } else {
                    expand.visibility = View.GONE
                    adapter.setItems(userPlan.albumSchedule)
                }
            }
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Each branch reads the listener at tap time. A missing listener or plan makes that branch
        // do nothing.
        val presenter: PlanActionListener?
        when (v?.id) {
            R.id.card -> {
                val userPlan = this.currentPlan
                if (userPlan != null) {
                    presenter = listener
                    if (presenter != null) {
                        // getAdapterPosition is passed on unchanged, including
                        // RecyclerView.NO_POSITION while a layout is pending.
                        presenter.onPlanClick(userPlan, this.getAdapterPosition())
                    }
                }
            }

            AriaR.id.delete -> {
                val userPlan = this.currentPlan
                if (userPlan != null) {
                    presenter = listener
                    if (presenter != null) {
                        // The delete icon leads to onPlanEdit. What happens to the plan is up to
                        // the listener.
                        presenter.onPlanEdit(userPlan, this.getAdapterPosition())
                    }
                }
            }

            R.id.expand -> {
                val albumSchedules = this.currentPlan?.albumSchedule
                if (albumSchedules != null) {
                    // The toggle uses the adapter's current count instead of a stored flag. With 5
                    // schedules, a count of 2 switches to all 5 with the shrink label, and a count
                    // of 5 switches back to the first 2. A fresh bind always starts from the
                    // two-item state.
                    if (adapter.getItemCount() > 2) {
                        adapter.setItems(albumSchedules.subList(0, 2))
                        expand.setText(R.string.common_expand_style_1)
                        expand.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.icon_study_plan_expand_arrow,
                            0
                        )
                    } else {
                        adapter.setItems(albumSchedules)
                        expand.setText(R.string.common_shrink_style_1)
                        expand.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.icon_study_plan_shrink_arrow,
                            0
                        )
                    }
                }
            }

            R.id.buy -> {
                val plan = this.currentPlan?.plan
                if (plan != null) {
                    presenter = listener
                    if (presenter != null) {
                        // Buy opens the plan's redirect URL through the listener. Nothing happens
                        // without a plan or a listener.
                        presenter.openUrl(plan.redirectUrl)
                    }
                }
            }
        }

        // Runs for every click, including taps whose branch did nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    companion object
}
