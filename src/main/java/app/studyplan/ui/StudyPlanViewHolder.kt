/*
 * Shows an active study plan card with progress, the time left, a tag, a cover and the first
 * intensive task, together with lock, delete and buy controls. The listeners are set once in init,
 * and onClick routes by view id to PlanActionListener methods. The task area opens the first
 * intensive task, the card reports a plan action, the delete icon asks for editing, and the buy
 * button opens the plan's redirect URL. bind stores the plan that these handlers read, and the
 * item's unlocked flag decides whether the task area or the lock view is shown.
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

class StudyPlanViewHolder(itemView: View) : TypedViewHolder<StudyPlanViewHolder.StudyPlanItem, PlanActionListener>(itemView), View.OnClickListener {
    private val imageLoader = ImageLoader(itemContext)

    private val card: CardView = itemView.findViewById(R.id.card)
    private val tag: ImageView = itemView.findViewById(R.id.tag)
    private val cover: ImageView = itemView.findViewById(R.id.cover)
    private val title: TextView = itemView.findViewById(com.arialyy.aria.R.id.title)
    private val timeLeft: TextView = itemView.findViewById(R.id.time_left)
    private val deleteButton: ImageView = itemView.findViewById(com.arialyy.aria.R.id.delete)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
    private val progressText: TextView = itemView.findViewById(com.arialyy.aria.R.id.progress)
    private val todayFinish: TextView = itemView.findViewById(R.id.today_finish)
    private val container: View = itemView.findViewById(com.arialyy.aria.R.id.container)
    private val topicTitle: TextView = itemView.findViewById(R.id.topic_title)
    private val mark: ImageView = itemView.findViewById(R.id.mark)
    private val button: TextView = itemView.findViewById(R.id.btn)
    private val lock: View = itemView.findViewById(R.id.lock)
    private val buyButton: TextView = itemView.findViewById(R.id.buy)

    /**
     * Keeps at most one decimal and drops a trailing zero, so 42.0 formats as "42" and 42.56 as
     * "42.6".
     */
    private val progressFormat = DecimalFormat("#.#")
    /**
     * This is read before any bind, so it holds the layout's own card colour and serves as the
     * fallback for plans with no colour.
     */
    private val defaultCardColor = card.cardBackgroundColor

    private var studyPlan: UserStudyPlan? = null

    /**
     * The listeners are set once here rather than on every bind, because the clicked view's id
     * alone decides the action.
     */
    init {
        card.setOnClickListener(this)
        deleteButton.setOnClickListener(this)
        buyButton.setOnClickListener(this)
        container.setOnClickListener(this)
    }

    override fun bind(item: StudyPlanItem) {
        studyPlan = item.userPlan
        studyPlan?.let { userPlan ->
            progressBar.progress = userPlan.scheduleProgress.toInt()
            progressText.text = itemContext.getString(
                    R.string.home_plan_progress,
                    progressFormat.format(userPlan.scheduleProgress.toDouble()))
            timeLeft.text = itemContext.getString(
                    R.string.home_plan_schedule_left, userPlan.scheduleTimeLeft)
            // When plan is null, the tag, cover, title and card colour keep whatever the previous
            // bind left.
            userPlan.plan?.let { plan ->
                if (userPlan.isCustomized || plan.isFree) {
                    tag.setImageResource(R.drawable.icon_intensive_plan_tag)
                } else {
                    tag.setImageResource(R.drawable.icon_vip_intensive_plan_tag)
                }
                imageLoader.loadUrl(plan.cover)
                        .intoView(cover)
                title.text = plan.title

                // An empty colour goes back to the card colour from when the holder was created.
                if (!TextUtils.isEmpty(plan.color)) {
                    card.setCardBackgroundColor(ColorUtils.parseColor(plan.color))
                } else {
                    card.setCardBackgroundColor(defaultCardColor)
                }
            }

            // This depends only on isAllTaskDone and is set before the lock check, so locked cards
            // show it too.
            todayFinish.visibility = if (userPlan.isAllTaskDone) View.VISIBLE else View.GONE

            // A locked item hides the task area, shows the lock and stops here, so the task title,
            // mark and button are not updated.
            if (!item.unlocked) {
                container.visibility = View.GONE
                lock.visibility = View.VISIBLE
                return
            }

            container.visibility = View.VISIBLE
            lock.visibility = View.GONE
            // Only the first schedule entry is shown, and it is always labelled as task 1. With an
            // empty list the task views are cleared.
            if (userPlan.intensiveSchedule.size > 0) {
                val planSchedule = userPlan.intensiveSchedule[0]
                topicTitle.text = itemContext.getString(
                        R.string.home_plan_task_title, 1, planSchedule.title)
                if (planSchedule.hasFinished) {
                    // Only the strike-through flag is set or cleared, so other paint flags stay.
                    topicTitle.paintFlags = topicTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    mark.visibility = View.VISIBLE
                    button.visibility = View.GONE
                } else {
                    topicTitle.paintFlags = topicTitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    button.visibility = View.VISIBLE
                    mark.visibility = View.GONE
                }
            } else {
                topicTitle.text = ""
                topicTitle.paintFlags = topicTitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                mark.visibility = View.GONE
                button.visibility = View.GONE
            }
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            com.arialyy.aria.R.id.container -> {
                studyPlan?.apply {
                    // The task area and the card act only when the plan has at least one intensive
                    // schedule entry. With an empty list, tapping them only records the click.
                    if (this.intensiveSchedule.size > 0) {
                        listener?.showIntensiveTask(this.intensiveSchedule[0])
                    }
                }
            }
            R.id.card -> {
                studyPlan?.apply {
                    if (this.intensiveSchedule.size > 0) {
                        listener?.onPlanAction(this, position)
                    }
                }
            }
            com.arialyy.aria.R.id.delete -> {
                studyPlan?.let {
                    // A tap on the delete icon passes the plan on for editing without checking its
                    // schedule.
                    listener?.onPlanEdit(it, position)
                }
            }
            R.id.buy -> {
                // The buy tap opens the plan's redirectUrl, and only when plan is non-null.
                studyPlan?.plan?.let { listener?.openUrl(it.redirectUrl) }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * unlocked is given by whoever builds the item, and it decides the lock branch in bind.
     */
    class StudyPlanItem(val userPlan: UserStudyPlan, val unlocked: Boolean) :
            TypedItem(7)
}
