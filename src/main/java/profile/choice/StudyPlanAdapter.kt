/*
 * Binds study plan cards. Each card gets a tag icon chosen from the plan type and free flag, the
 * cover, the title, a period line, a level line, a goals line, a mask tinted with the plan's
 * color, and up to three thumbnails from the plan's items. Every one of these views is set again
 * on each bind, with empty fallbacks and hidden slots, so a recycled holder keeps nothing from an
 * earlier plan.
 */
package profile.choice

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

class StudyPlanAdapter(context: Context) : BaseListAdapter<StudyPlanAdapter.StudyPlanViewHolder, BaseListAdapter.OnItemClickListener, StudyPlan>(context) {

    private val imageLoader = ImageLoader(context)

    override fun createViewHolder(
        inflater: LayoutInflater?,
        viewGroup: ViewGroup,
        viewType: Int
    ): StudyPlanViewHolder {
        return StudyPlanViewHolder(inflater!!.inflate(R.layout.item_profile_plan_recommend_child, viewGroup, false))
    }

    override fun onBindViewHolder(holder: StudyPlanViewHolder, position: Int) {
        getItem(position)?.let(holder::bind)
    }

    inner class StudyPlanViewHolder(itemView: View) : BaseListAdapter.BaseViewHolder<BaseListAdapter.OnItemClickListener>(itemView) {

        private val tag: ImageView
        private val cover: ImageView
        private val mask: ImageView
        /**
         * Three thumbnail slots in fixed order, cover_1 to cover_3; the bind loop maps item index
         * to slot index.
         */
        private val coverList = mutableListOf<ImageView>()
        private val title: TextView
        private val duration: TextView
        private val level: TextView
        private val target: TextView

        init {
            tag = itemView.findViewById(R.id.tag)
            cover = itemView.findViewById(R.id.cover)
            mask = itemView.findViewById(R.id.mask)
            coverList.add(itemView.findViewById(R.id.cover_1))
            coverList.add(itemView.findViewById(R.id.cover_2))
            coverList.add(itemView.findViewById(R.id.cover_3))
            title = itemView.findViewById(R.id.title)
            duration = itemView.findViewById(R.id.duration)
            level = itemView.findViewById(R.id.level)
            target = itemView.findViewById(R.id.target)
        }

        fun bind(data: StudyPlan) {
            // Type 1 gets the album tags and any other type gets the intensive ones; isFree
            // chooses the plain tag over the VIP one.
            when(data.type) {
                1 -> {
                    if (data.isFree) {
                        tag.setImageResource(R.drawable.icon_album_plan_tag)
                    } else {
                        tag.setImageResource(R.drawable.icon_vip_album_plan_tag)
                    }
                }
                else -> {
                    if (data.isFree) {
                        tag.setImageResource(R.drawable.icon_intensive_plan_tag)
                    } else {
                        tag.setImageResource(R.drawable.icon_vip_intensive_plan_tag)
                    }
                }
            }

            imageLoader.loadUrl(data.cover).intoView(cover)
            title.text = data.title
            // The period string resource is formatted with the plan's duration as its argument.
            duration.text = itemContext.getString(R.string.listen_plan_period, data.duration)

            // Null or empty difficulties fall back to the bare level. Otherwise they are joined
            // with slashes inside parentheses, e.g. level B1 with difficulties 3 and 4 gives B1
            // (3/4).
            data.difficulties?.takeIf { it.isNotEmpty() }?.let {
                val builder = StringBuilder(data.level)
                builder.append(" (")
                for (idx in it.indices) {
                    val difficulty = it[idx]
                    if (idx == it.lastIndex) {
                        builder.append(difficulty)
                    } else {
                        builder.append(difficulty)
                        builder.append('/')
                    }
                }
                builder.append(")")
                level.text = builder
            } ?: run {
                level.text = data.level
            }

            // Sub-goals are joined by single spaces, e.g. goals a and b give "a b". A null list
            // clears the text, and an empty list also yields empty text.
            data.subGoals?.let {
                val builder = StringBuilder()
                for (idx in it.indices) {
                    val item = it[idx]
                    if (idx == it.lastIndex) {
                        builder.append(item)
                    } else {
                        builder.append(item)
                        builder.append(" ")
                    }
                }
                target.text = builder
            } ?: run {
                target.text = ""
            }

            // The shared vector mask is tinted per plan with the parsed color; if create returns
            // null, setImageDrawable(null) leaves the mask empty.
            val maskDrawable = VectorDrawableCompat.create(itemContext.resources, R.drawable.bg_study_plan_recommend_mask, null)
            maskDrawable?.setTint(ColorUtils.parseColor(data.color))
            mask.setImageDrawable(maskDrawable)

            val dataList = data.items
            // With two items, slots 1 and 2 load those covers and slot 3 turns INVISIBLE, keeping
            // its layout space. Items past the third are ignored, and a null or empty list hides
            // all three slots.
            for (idx in coverList.indices) {
                val imageView = coverList[idx]
                if (dataList != null && dataList.isNotEmpty()) {
                    if(idx in 0..dataList.lastIndex) {
                        imageView.visibility = View.VISIBLE
                        imageLoader.loadUrl(dataList[idx].cover).intoView(imageView)
                    } else {
                        imageView.visibility = View.INVISIBLE
                    }
                } else {
                    imageView.visibility = View.INVISIBLE
                }
            }
        }

    }

}
