/*
 * Draws one intensive study plan card in today's list and routes its clicks to a
 * PlanActionListener. bind saves the plan in studyPlan and fills the same header as the album
 * card: progress, time left, tag, cover, title and color. It then shows either a lock or the first
 * task of the intensive schedule in a single topic row. onClick reads studyPlan, so every action
 * uses the plan bound last, and the topic row opens that first task.
 */
package app.studyplan.ui

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.util2.ColorUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.R
import com.solvilix.listen.common.model.UserStudyPlan
import com.solvilix.listen.misc.image.ImageLoader
import listen.list.TypedItem
import listen.list.TypedViewHolder
import java.text.DecimalFormat

class IntensivePlanViewHolder(itemView: View) : TypedViewHolder<IntensivePlanViewHolder.IntensiveItem, PlanActionListener>(itemView), View.OnClickListener {
    private val cardView = itemView.findViewById<CardView>(R.id.card)
    private val tagImage = itemView.findViewById<ImageView>(R.id.tag)
    private val coverImage = itemView.findViewById<ImageView>(R.id.cover)
    private val titleText = itemView.findViewById<TextView>(R.id.title)
    private val timeLeftText = itemView.findViewById<TextView>(R.id.time_left)
    private val deleteButton = itemView.findViewById<ImageView>(R.id.delete)
    private val progressBar = itemView.findViewById<ProgressBar>(R.id.progress_bar)
    private val progressText = itemView.findViewById<TextView>(R.id.progress)
    private val todayFinishText = itemView.findViewById<TextView>(R.id.today_finish)
    private val containerView = itemView.findViewById<View>(R.id.container)
    private val topicTitleText = itemView.findViewById<TextView>(R.id.topic_title)
    private val markImage = itemView.findViewById<ImageView>(R.id.mark)
    private val btnText = itemView.findViewById<TextView>(R.id.btn)
    private val lockView = itemView.findViewById<View>(R.id.lock)
    private val buyButton = itemView.findViewById<TextView>(R.id.buy)

    /**
     * Set by bind and read by onClick; it is null until the first bind.
     */
    private var studyPlan: UserStudyPlan? = null
    private val imageLoader = ImageLoader(itemContext)
    /**
     * Prints at most one decimal, so 12.34 shows as 12.3 and 50.0 as 50.
     */
    private val progressFormat = DecimalFormat("#.#")
    /**
     * Captured before any bind recolors the card, so it keeps the layout's own background.
     */
    private val defaultCardColor = cardView.cardBackgroundColor

    init {
        coverImage.setOnClickListener(this)
        deleteButton.setOnClickListener(this)
        buyButton.setOnClickListener(this)
        // The whole topic container is one click target for the first task.
        containerView.setOnClickListener(this)
    }

    override fun bind(data: IntensiveItem) {
        studyPlan = data.userPlan
        studyPlan?.also { plan ->
            progressBar.progress = plan.scheduleProgress.toInt()
            progressText.text = itemContext.getString(R.string.home_plan_progress, progressFormat.format(plan.scheduleProgress))
            timeLeftText.text = itemContext.getString(R.string.home_plan_schedule_left, plan.scheduleTimeLeft)

            plan.plan?.also {
                // Customized or free plans get the plain intensive tag; all others get the VIP
                // one.
                if (plan.isCustomized || it.isFree) {
                    tagImage.setImageResource(R.drawable.icon_intensive_plan_tag)
                } else {
                    tagImage.setImageResource(R.drawable.icon_vip_intensive_plan_tag)
                }
                imageLoader
                        .loadUrl(it.cover)
                        .intoView(coverImage)
                titleText.text = it.title
                // An empty color goes back to the card's background from when the holder was
                // created.
                if (!TextUtils.isEmpty(it.color)) {
                    cardView.setCardBackgroundColor(ColorUtils.parseColor(it.color))
                } else {
                    cardView.setCardBackgroundColor(defaultCardColor)
                }
            }

            todayFinishText.visibility = if (plan.isAllTaskDone) View.VISIBLE else View.GONE

            // A locked plan hides the topic container, shows the lock and returns, so the topic
            // views are not bound.
            if (!data.unlocked) {
                containerView.visibility = View.GONE
                lockView.visibility = View.VISIBLE
                return
            }

            containerView.visibility = View.VISIBLE
            lockView.visibility = View.GONE

            val intensiveTasks = plan.intensiveSchedule

            // With an empty schedule the topic views are cleared.
            if (intensiveTasks.size > 0) {
                // Only the first task is shown, always numbered 1, whatever the schedule's length.
                intensiveTasks[0].let { task ->
                    topicTitleText.text = itemContext.getString(R.string.home_plan_task_title, 1, task.title)

                    // Both branches set strike-through, mark and button, so a recycled row keeps
                    // nothing from its last plan; the mark and the button are never shown
                    // together.
                    if (task.hasFinished) {
                        topicTitleText.paintFlags = topicTitleText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        markImage.visibility = View.VISIBLE
                        btnText.visibility = View.GONE
                    } else {
                        topicTitleText.paintFlags = topicTitleText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                        markImage.visibility = View.GONE
                        btnText.visibility = View.VISIBLE
                    }
                }
            } else {
                topicTitleText.text = ""
                topicTitleText.paintFlags = topicTitleText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                markImage.visibility = View.GONE
                // With no task the button is hidden along with the mark.
                btnText.visibility = View.GONE
            }
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            // The container opens the first intensive task; an empty schedule ignores the click.
            R.id.container -> {
                studyPlan?.also {
                    if (it.intensiveSchedule.isNotEmpty()) {
                        listener?.showIntensiveTask(it.intensiveSchedule[0])
                    }

                }
            }
            R.id.cover -> {
                studyPlan?.also {
                    if (it.intensiveSchedule.isNotEmpty()) {
                        // Unlike the album card, the cover calls onPlanAction, and only when the
                        // schedule has a task.
                        listener?.onPlanAction(it, position)
                    }
                }
            }
            R.id.delete -> {
                studyPlan?.also {
                    // The delete button leads to onPlanEdit.
                    listener?.onPlanEdit(it, position)
                }
            }
            R.id.buy -> {
                studyPlan?.also {
                    // Buy opens the plan's redirect URL; a missing plan does nothing.
                    it.plan?.also { plan ->
                        listener?.openUrl(plan.redirectUrl)
                    }
                }
            }
        }
        // Every click, matched or not, is reported to analytics after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The 1 matches the view type TodayPlanAdapter builds this holder for.
     */
    class IntensiveItem(val userPlan: UserStudyPlan, val unlocked: Boolean) : TypedItem(1)
}
