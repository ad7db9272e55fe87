/*
 * Adapts recommended study plans into cards showing a type-and-price tag, a cover, title, period,
 * level, first sub-goal, a tinted mask and up to three item thumbnails. The adapter owns one image
 * loader that its inner holders share, and it uses the position as the item id. bind sets every
 * view on each call, so nothing from a recycled card carries over to the next plan.
 */
package app.studyplan.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.solvilix.listen.R
import com.solvilix.listen.common.model.StudyPlan
import com.solvilix.listen.misc.image.ImageLoader
import listen.list.BaseListAdapter
import app.util2.ColorUtils

class StudyPlanRecommendAdapter(context: Context) :
    BaseListAdapter<StudyPlanRecommendAdapter.StudyPlanRecommendHolder, BaseListAdapter.OnItemClickListener, StudyPlan>(context) {
    private val imageLoader: ImageLoader
    /**
     * Ids follow position, so an item's id changes whenever items before it are added or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: StudyPlanRecommendHolder, position: Int) {
        val plan = getItem(position)
        plan?.let { holder.bind(it) }
    }

    override fun createViewHolder(inflater: LayoutInflater?, viewGroup: ViewGroup, i: Int): StudyPlanRecommendHolder {
        val view = inflater!!.inflate(R.layout.item_study_plan_recommend, viewGroup, false)
        return StudyPlanRecommendHolder(view)
    }

    inner class StudyPlanRecommendHolder(itemView: View) : BaseListAdapter.BaseViewHolder<BaseListAdapter.OnItemClickListener>(
        itemView
    ) {
        private var plan: StudyPlan? = null
        private val tagView: ImageView
        private val coverView: ImageView
        private val maskView: ImageView
        /**
         * Three thumbnail views, filled in bind in order from the first three plan items.
         */
        private val coverImages: MutableList<ImageView> = ArrayList()
        private val titleView: TextView
        private val durationView: TextView
        private val levelView: TextView
        private val targetView: TextView

        init {
            tagView = itemView.findViewById(R.id.tag)
            coverView = itemView.findViewById(R.id.cover)
            coverImages.add(itemView.findViewById(R.id.cover_1))
            coverImages.add(itemView.findViewById(R.id.cover_2))
            coverImages.add(itemView.findViewById(R.id.cover_3))
            maskView = itemView.findViewById(R.id.mask)
            titleView = itemView.findViewById(com.arialyy.aria.R.id.title)
            durationView = itemView.findViewById(R.id.duration)
            levelView = itemView.findViewById(R.id.level)
            targetView = itemView.findViewById(R.id.target)
        }

        fun bind(data: StudyPlan) {
            plan = data
            // Type 1 selects the drawables named for album plans and every other type those named
            // for intensive plans; isFree then picks the free or VIP variant.
            if (data.type == 1) {
                if (data.isFree) {
                    tagView.setImageResource(R.drawable.icon_album_plan_tag)
                } else {
                    tagView.setImageResource(R.drawable.icon_vip_album_plan_tag)
                }
            } else {
                if (data.isFree) {
                    tagView.setImageResource(R.drawable.icon_intensive_plan_tag)
                } else {
                    tagView.setImageResource(R.drawable.icon_vip_intensive_plan_tag)
                }
            }
            imageLoader.loadUrl(data.cover)
                .intoView(coverView)
            titleView.text = data.title
            durationView.text = itemContext.getString(R.string.listen_plan_period, data.duration)
            levelView.text = data.level.toString()
            val targets = data.subGoals
            // With null or empty subGoals the target text is cleared.
            if (targets != null && targets.size > 0) {
                targetView.text = targets[0]
            } else {
                targetView.text = ""
            }
            // create may return null, and then the mask view is cleared instead of tinted.
            val mask = VectorDrawableCompat.create(itemContext.resources, R.drawable.bg_study_plan_recommend_mask, null)
            mask?.setTint(ColorUtils.parseColor(data.color))
            maskView.setImageDrawable(mask)
            // index pairs each thumbnail with the plan item at the same position. With two items,
            // views 0 and 1 show covers and view 2 becomes INVISIBLE; with null or empty items all
            // three are hidden.
            var i = 0
            for (view in coverImages) {
                val index = i++
                val items = data.items
                if (items == null || items.isEmpty()) {
                    // INVISIBLE keeps the thumbnail's space, so the card layout does not shift
                    // when a plan has fewer items.
                    view.visibility = View.INVISIBLE
                } else if (index in items.indices) {
                    val item = items[index]
                    view.visibility = View.VISIBLE
                    imageLoader.loadUrl(item.cover)
                        .intoView(view)
                } else {
                    view.visibility = View.INVISIBLE
                }
            }
        }
    }

    init {
        imageLoader = ImageLoader(context)
    }
}
