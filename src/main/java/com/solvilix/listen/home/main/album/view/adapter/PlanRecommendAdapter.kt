/*
 * Builds one list card per StudyPlan: a tag icon picked by plan type and free status, the cover,
 * title, duration, a level line, a goals line, a mask tinted with the plan's color, and up to
 * three thumbnails taken from the plan's items. createViewHolder inflates the card layout and
 * onBindViewHolder fetches the plan with getItem and passes it to the inner holder's bind, which
 * does all the view work. The holders load images through the one ImageLoader owned by the
 * adapter. Item ids are simply list positions.
 */
package com.solvilix.listen.home.main.album.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.util2.ColorUtils
import com.solvilix.listen.R
import com.solvilix.listen.common.model.StudyPlan
import com.solvilix.listen.misc.image.ImageLoader
import listen.list.BaseListAdapter

class PlanRecommendAdapter(context: Context) :
    BaseListAdapter<PlanRecommendAdapter.PlanViewHolder, BaseListAdapter.OnItemClickListener, StudyPlan>(context) {

    /**
     * Shared by every PlanViewHolder, which reaches it because the holder is an inner class.
     */
    private val imageLoader: ImageLoader = ImageLoader(context)

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        // When getItem yields null the holder is not rebound and keeps whatever it showed before.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    override fun createViewHolder(inflater: LayoutInflater?, viewGroup: ViewGroup, viewType: Int): PlanViewHolder {
        // The !! makes a null inflater throw a NullPointerException, and passing false leaves
        // attaching the view to the list itself.
        val view = inflater!!.inflate(R.layout.item_home_plan_recommend_child, viewGroup, false)
        return PlanViewHolder(view)
    }

    inner class PlanViewHolder(itemView: View) :
        BaseListAdapter.BaseViewHolder<BaseListAdapter.OnItemClickListener>(itemView) {
        private val tagView: ImageView = itemView.findViewById(R.id.tag)
        private val coverView: ImageView = itemView.findViewById(R.id.cover)
        private val maskView: ImageView = itemView.findViewById(R.id.mask)
        /**
         * Three thumbnail slots, filled in order from the first three entries of data.items by
         * bind.
         */
        private val coverViews: List<ImageView> = listOf(
            itemView.findViewById(R.id.cover_1),
            itemView.findViewById(R.id.cover_2),
            itemView.findViewById(R.id.cover_3)
        )

        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val durationView: TextView = itemView.findViewById(R.id.duration)
        private val levelView: TextView = itemView.findViewById(R.id.level)
        private val targetView: TextView = itemView.findViewById(R.id.target)

        fun bind(data: StudyPlan) {
            // Four icons in all: album plan versus any other type, each split into free and paid
            // variants.
            if (data.type == StudyPlan.PLAN_TYPE_ALBUM) {
                // 专辑计划
                if (data.isFree) {
                    tagView.setImageResource(R.drawable.icon_album_plan_tag)
                } else {
                    tagView.setImageResource(R.drawable.icon_vip_album_plan_tag)
                }
            } else {
                // 精听计划
                if (data.isFree) {
                    tagView.setImageResource(R.drawable.icon_intensive_plan_tag)
                } else {
                    tagView.setImageResource(R.drawable.icon_vip_intensive_plan_tag)
                }
            }

            // 封面
            imageLoader.loadUrl(data.cover).intoView(coverView)
            titleView.text = data.title
            // The duration is formatted into a string resource rather than shown raw.
            durationView.text = context.getString(R.string.listen_plan_period, data.duration)

            // 级别
            val levels = data.difficulties
            if (!levels.isNullOrEmpty()) {
                // For example, level "B1" with difficulties ["A", "B"] builds "B1 (A/B)": slashes
                // go between difficulties and none after the last.
                val sb = StringBuilder(data.level)
                sb.append(" (")
                levels.forEachIndexed { index, level ->
                    if (index == levels.lastIndex) {
                        sb.append(level)
                    } else {
                        sb.append(level).append('/')
                    }
                }
                sb.append(")")
                levelView.text = sb
            } else {
                // Without difficulties only the level is shown, with no brackets.
                levelView.text = data.level.toString()
            }

            // 学习目标
            val subGoals = data.subGoals
            if (!subGoals.isNullOrEmpty()) {
                val sb = StringBuilder()
                // Goals are joined by single spaces, so ["x", "y"] becomes "x y".
                subGoals.forEachIndexed { index, goal ->
                    if (index == subGoals.lastIndex) {
                        sb.append(goal)
                    } else {
                        sb.append(goal).append(" ")
                    }
                }
                targetView.text = sb
            } else {
                // Cleared explicitly so a recycled view does not keep the previous plan's goals.
                targetView.text = ""
            }

            // 遮罩层
            val drawable = VectorDrawableCompat.create(
                context.resources,
                R.drawable.bg_study_plan_recommend_mask,
                null
            )
            // The mask drawable is created anew on each bind and tinted with the plan's parsed
            // color.
            drawable?.setTint(ColorUtils.parseColor(data.color))
            maskView.setImageDrawable(drawable)

            val planItems = data.items
            // With two items, slots one and two show covers and slot three is hidden. A null or
            // empty list hides all three. INVISIBLE keeps each slot's space in the layout.
            coverViews.forEachIndexed { index, imageView ->
                if (planItems.isNullOrEmpty()) {
                    imageView.visibility = View.INVISIBLE
                } else {
                    if (index in 0..(planItems.size - 1)) {
                        val item = planItems[index]
                        imageView.visibility = View.VISIBLE
                        imageLoader.loadUrl(item.cover).intoView(imageView)
                    } else {
                        imageView.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    /**
     * The id follows the position, not the plan, so moving a plan changes its id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
