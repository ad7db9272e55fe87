/*
 * Shows today's hot-spot entries as list rows. Each holder looks up its views once when it is
 * created. bind fills them from a HotSpot: it loads the cover, formats the duration and size, and
 * chooses a video or listen icon by type. It also shows a mark when the item was learned, listened
 * to or spoken.
 */
package com.solvilix.listen.home.main.album.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solvilix.listen.R
import com.solvilix.listen.common.model.HotSpot
import com.solvilix.listen.misc.image.ImageLoader
import listen.list.BaseListAdapter

class TodayHotSpotAdapter(context: Context) :
    BaseListAdapter<TodayHotSpotAdapter.TodayHotSpotViewHolder, BaseListAdapter.OnItemClickListener, HotSpot>(context) {

    private val imageLoader = ImageLoader(context)

    override fun onBindViewHolder(holder: TodayHotSpotViewHolder, position: Int) {
        // When getItem yields null, the holder is not rebound and keeps showing its previous
        // content.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun createViewHolder(
        inflater: LayoutInflater?,
        parent: ViewGroup,
        viewType: Int
    ): TodayHotSpotViewHolder {
        // The inflater must be non-null here; the !! throws otherwise.
        val view = inflater!!.inflate(R.layout.item_home_today_hotspot_child, parent, false)
        return TodayHotSpotViewHolder(view)
    }

    inner class TodayHotSpotViewHolder(itemView: View) :
        BaseListAdapter.BaseViewHolder<BaseListAdapter.OnItemClickListener?>(itemView) {

        private val cover: ImageView = itemView.findViewById(R.id.cover)
        private val duration: TextView = itemView.findViewById(R.id.duration)
        private val cnTitle: TextView = itemView.findViewById(R.id.cn_title)
        private val enTitle: TextView = itemView.findViewById(R.id.en_title)
        private val tag: TextView = itemView.findViewById(R.id.tag)
        private val level: TextView = itemView.findViewById(R.id.level)
        private val size: TextView = itemView.findViewById(R.id.size)
        private val mark: ImageView = itemView.findViewById(R.id.mark)

        fun bind(item: HotSpot) {
            imageLoader.loadUrl(item.cover).intoView(cover)
            // Passes duration / 60 and duration % 60 to the format; for an integer 125 that gives
            // 2 and 5.
            duration.text = itemContext.getString(R.string.hms_format_style_2, item.duration / 60, item.duration % 60)
            // The icon goes in the start (left) slot, and the three zeros leave the top, right and
            // bottom slots empty.
            duration.setCompoundDrawablesWithIntrinsicBounds(
                if (item.type == HotSpot.TYPE_VIDEO) R.drawable.icon_today_hotspot_video else R.drawable.icon_today_hotspot_listen,
                0,
                0,
                0
            )
            cnTitle.text = item.cnTitle
            enTitle.text = item.enTitle
            tag.text = item.tag
            level.text = item.levelText
            // Dividing by 1024f hands the format a float; for example, 2048 becomes 2.0.
            size.text = itemContext.getString(R.string.home_extensive_today_hotspot_size, item.size / 1024f)
            // GONE rather than INVISIBLE, so a hidden mark takes no space, and recycled rows reset
            // it on every bind.
            mark.visibility = if (item.hasLearned || item.hasListened || item.hasSpoken) View.VISIBLE else View.GONE
        }
    }
}
