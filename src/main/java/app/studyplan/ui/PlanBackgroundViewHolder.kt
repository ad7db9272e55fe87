/*
 * Binds a study plan to a row with a coloured background, a cover, a title, a description and a
 * tag icon, and passes row taps to the PlanActionListener. bind stores the UserStudyPlan that
 * onClick later reads, so a tap always refers to the plan bound last. The tag icon is chosen from
 * the plan type and from whether the plan is customized or free.
 */
package app.studyplan.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util2.ColorUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.R
import com.solvilix.listen.common.model.UserStudyPlan
import com.solvilix.listen.misc.image.ImageLoader
import listen.list.TypedItem
import listen.list.TypedViewHolder

class PlanBackgroundViewHolder(itemView: View) : TypedViewHolder<PlanBackgroundViewHolder.PlanBackgroundItem, PlanActionListener>(itemView), View.OnClickListener {
    /**
     * Each holder gets its own loader, built from the item view's context.
     */
    private val imageLoader = ImageLoader(itemContext)

    private val background: ImageView = itemView.findViewById(R.id.background)
    private val tag: ImageView = itemView.findViewById(R.id.tag)
    private val cover: ImageView = itemView.findViewById(R.id.cover)
    private val title: TextView = itemView.findViewById(com.arialyy.aria.R.id.title)
    private val desc: TextView = itemView.findViewById(R.id.desc)

    /**
     * Each holder has one drawable, which is recoloured on every bind instead of a new one being
     * made.
     */
    private val backgroundDrawable = ColorDrawable(Color.TRANSPARENT)

    private var studyPlan: UserStudyPlan? = null

    override fun bind(data: PlanBackgroundItem) {
        studyPlan = data.userStudyPlan

        val plan = studyPlan!!.plan

        // The plan's colour string is parsed into the shared drawable, and the drawable is then
        // set as the background image.
        backgroundDrawable.color = ColorUtils.parseColor(plan.color)
        background.setImageDrawable(backgroundDrawable)
        imageLoader.loadUrl(plan.cover)
                .intoView(cover)
        title.text = plan.title
        // The description needs the first difficulty and the first sub-goal; if either list is
        // empty, the text is cleared.
        if (!plan.difficulties.isNullOrEmpty() && !plan.subGoals.isNullOrEmpty()) {
            desc.text = itemContext.getString(R.string.home_plan_finish_item_desc,
                    plan.level, plan.difficulties[0], plan.subGoals[0])
        } else {
            desc.text = ""
        }

        // Type 1 uses the album icons and any other type uses the intensive icons. A customized or
        // free plan gets the plain variant and the rest get the VIP one. For example, a type 2
        // plan that is neither customized nor free shows the VIP intensive icon.
        if (plan.type == 1) {
            if (this.studyPlan!!.isCustomized || plan.isFree) {
                tag.setImageResource(R.drawable.icon_album_plan_tag)
            } else {
                tag.setImageResource(R.drawable.icon_vip_album_plan_tag)
            }
        } else {
            if (this.studyPlan!!.isCustomized || plan.isFree) {
                tag.setImageResource(R.drawable.icon_intensive_plan_tag)
            } else {
                tag.setImageResource(R.drawable.icon_vip_intensive_plan_tag)
            }
        }

        // The click listener is set during bind, so the row responds only after its first bind.
        itemView.setOnClickListener(this)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Only types 1 and 2 send onPlanAction. A plan of any other type still binds, but tapping
        // it only records the click.
        studyPlan?.let {
            when (it.plan.type) {
                1 -> {
                    listener?.onPlanAction(it, adapterPosition)
                }
                2 -> {
                    listener?.onPlanAction(it, adapterPosition)
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    class PlanBackgroundItem(val userStudyPlan: UserStudyPlan) :
            TypedItem(8)
}
