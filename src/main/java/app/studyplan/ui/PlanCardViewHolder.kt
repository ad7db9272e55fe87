/*
 * Shows a study plan as a card with a cover, a title, a description and a tag icon, and passes
 * card taps to the PlanActionListener. It binds the same way as the background row, only without a
 * colour. onClick acts on the plan stored by the last bind.
 */
package app.studyplan.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.R
import com.solvilix.listen.common.model.UserStudyPlan
import com.solvilix.listen.misc.image.ImageLoader
import listen.list.TypedItem
import listen.list.TypedViewHolder

class PlanCardViewHolder(itemView: View) : TypedViewHolder<PlanCardViewHolder.PlanCardItem, PlanActionListener>(itemView), View.OnClickListener {
    private val imageLoader = ImageLoader(itemContext)

    private val tag: ImageView = itemView.findViewById(R.id.tag)
    private val cover: ImageView = itemView.findViewById(R.id.cover)
    private val title: TextView = itemView.findViewById(com.arialyy.aria.R.id.title)
    private val desc: TextView = itemView.findViewById(R.id.desc)

    /**
     * bind sets this and onClick reads it. Before the first bind it is null, and taps are only
     * recorded.
     */
    private var studyPlan: UserStudyPlan? = null

    override fun bind(data: PlanCardItem) {
        studyPlan = data.userStudyPlan

        val plan = studyPlan!!.plan

        imageLoader.loadUrl(plan.cover)
                .intoView(cover)
        title.text = plan.title
        // Desc is only set when both lists have an entry; otherwise it is cleared.
        if (!plan.difficulties.isNullOrEmpty() && !plan.subGoals.isNullOrEmpty()) {
            // The level, the first difficulty and the first sub-goal fill the string's three
            // arguments in that order.
            desc.text = itemContext.getString(R.string.home_plan_finish_item_desc,
                    plan.level, plan.difficulties[0], plan.subGoals[0])
        } else {
            desc.text = ""
        }

        // Type 1 gets the album icons and any other type the intensive icons. Being customized or
        // free selects the non-VIP icon.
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

        // The listener is set during bind, so the card does not respond until it has been bound
        // once.
        itemView.setOnClickListener(this)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Plans of a type other than 1 or 2 produce no callback.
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

    class PlanCardItem(val userStudyPlan: UserStudyPlan) :
            TypedItem(4)
}
