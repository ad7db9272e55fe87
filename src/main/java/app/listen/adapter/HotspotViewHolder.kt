/*
 * Fills one hotspot row from a HotSpot model. It loads the cover image, formats duration and size
 * through string resources, picks an icon by media type, and shows a mark once the item was
 * learned, listened to or spoken. View lookups happen once, at construction. Bind sets every view
 * each time, so a recycled row keeps no earlier values.
 */
package app.listen.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solvilix.listen.R
import com.solvilix.listen.common.model.HotSpot
import com.solvilix.listen.misc.image.ImageLoader
import listen.list.BaseListAdapter
import listen.list.TypedItem
import listen.list.TypedViewHolder

class HotspotViewHolder(itemView: View) :
    TypedViewHolder<HotspotViewHolder.HotspotData, BaseListAdapter.OnItemClickListener>(itemView) {
    private val imageLoader: ImageLoader = ImageLoader(itemContext)

    private val coverView: ImageView = itemView.findViewById(R.id.cover)
    private val durationView: TextView = itemView.findViewById(R.id.duration)
    private val cnTitleView: TextView = itemView.findViewById(R.id.cn_title)
    private val enTitleView: TextView = itemView.findViewById(R.id.en_title)
    private val tagView: TextView = itemView.findViewById(R.id.tag)
    private val levelView: TextView = itemView.findViewById(R.id.level)
    private val sizeView: TextView = itemView.findViewById(R.id.size)
    private val markView: ImageView = itemView.findViewById(R.id.mark)

    override fun bind(hotspotData: HotspotData) {
        val hotSpot = hotspotData.hotspot
        // An empty cover skips loading and clears the view, so a recycled view shows no stale
        // image.
        if (!TextUtils.isEmpty(hotSpot.cover)) {
            imageLoader.loadUrl(hotSpot.cover).intoView(coverView)
        } else {
            coverView.setImageDrawable(null)
        }
        // Integer division and remainder split the duration into two format arguments. A duration
        // of 125 passes 2 and 5.
        durationView.text =
            itemContext.getString(R.string.hms_format_style_2, hotSpot.duration / 60, hotSpot.duration % 60)
        // Only the left drawable is set. TYPE_VIDEO gets the video icon, and every other type gets
        // the listen icon.
        durationView.setCompoundDrawablesWithIntrinsicBounds(
            if (hotSpot.type == HotSpot.TYPE_VIDEO) R.drawable.icon_today_hotspot_video else R.drawable.icon_today_hotspot_listen,
            0,
            0,
            0
        )
        cnTitleView.text = hotSpot.cnTitle
        enTitleView.text = hotSpot.enTitle
        tagView.text = hotSpot.tag
        levelView.text = hotSpot.levelText
        // Dividing by 1024 as a float keeps the fraction: 2048 passes 2.0, and 1536 passes 1.5.
        sizeView.text = itemContext.getString(R.string.home_extensive_today_hotspot_size, hotSpot.size / 1024f)
        // Any one of the three flags is enough to show the mark.
        markView.visibility =
            if (hotSpot.hasLearned || hotSpot.hasListened || hotSpot.hasSpoken) View.VISIBLE else View.GONE
    }

    data class HotspotData(val hotspot: HotSpot) : TypedItem(1);
}
