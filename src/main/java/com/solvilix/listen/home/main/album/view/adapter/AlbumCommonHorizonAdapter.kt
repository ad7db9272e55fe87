/*
 * Binds each item of a horizontal album list to a card showing either a course or a campaign,
 * chosen by the item's enabled flag. The adapter only inflates the item binding and hands each
 * non-null item to its view holder, where all the display logic lives. Because holders are
 * recycled, each branch of bind sets every tag, overlay and cover state explicitly, so nothing
 * from a previously bound item carries over. Items that lack the object their flag selects are
 * hidden rather than shown half-filled.
 */
package com.solvilix.listen.home.main.album.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.solvilix.listen.databinding.ItemAlbumCommonHorizonChildBinding
import com.solvilix.listen.misc.image.ImageLoader
import listen.list.BaseListAdapter
import app.util2.NumberFormatUtils

class AlbumCommonHorizonAdapter(context: Context) :
    BaseListAdapter<AlbumCommonHorizonAdapter.AlbumCommonHorizonViewHolder, BaseListAdapter.OnItemClickListener, ExtensiveAlbumInfo>(context) {

    /**
     * One loader is shared by all holders of this adapter and is used for every cover image.
     */
    private val imageLoader = ImageLoader(context)

    override fun onBindViewHolder(holder: AlbumCommonHorizonViewHolder, position: Int) {
        // getItem can return null; such a position is left untouched, so the holder keeps whatever
        // it showed before.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): AlbumCommonHorizonViewHolder {
        val binding = ItemAlbumCommonHorizonChildBinding.inflate(layoutInflater, parent, false)
        return AlbumCommonHorizonViewHolder(binding)
    }

    inner class AlbumCommonHorizonViewHolder(private val binding: ItemAlbumCommonHorizonChildBinding) :
        BaseViewHolder<OnItemClickListener>(binding.root) {

        fun bind(data: ExtensiveAlbumInfo) {
            // Enabled items are drawn from course and disabled ones from campaign; the other
            // object is ignored even if present.
            if (data.enabled) {
                //standard
                data.course?.let { course ->
                    itemView.isVisible = true
                    // A null cover clears the image so a recycled holder never shows the previous
                    // item's cover.
                    course.cover?.let {
                        imageLoader.loadUrl(it)
                            .intoView(binding.cover)
                    } ?: binding.cover.setImageDrawable(null)
                    binding.title.text = course.title
                    // The VIP and album tags are mutually exclusive: memberOnly shows only the VIP
                    // tag, otherwise only the album tag.
                    if (course.memberOnly) {
                        binding.tagVip.isVisible = true
                        binding.tagAlbum.isVisible = false
                    } else {
                        binding.tagVip.isVisible = false
                        binding.tagAlbum.isVisible = true
                    }
                    binding.foreground.isVisible = true
                    binding.subscription.isVisible = true
                    binding.subscription.text =
                        NumberFormatUtils.formatWanCount(course.subscribeNum)
                    // Returning here skips the final hide; without it every successfully bound
                    // course card would end up invisible.
                    return
                }
            } else {
                //campaign
                data.campaign?.let { campaign ->
                    itemView.isVisible = true
                    campaign.cover?.let {
                        imageLoader.loadUrl(it)
                            .intoView(binding.cover)
                    } ?: binding.cover.setImageDrawable(null)
                    binding.title.text = campaign.title
                    // Campaign cards show no tags, overlay or subscription count, so all four are
                    // hidden explicitly to undo a course binding.
                    binding.tagVip.isVisible = false
                    binding.tagAlbum.isVisible = false
                    binding.foreground.isVisible = false
                    binding.subscription.isVisible = false
                    return
                }
            }
            // Reached only when the selected object is null, e.g. enabled is true but course is
            // null.
            itemView.isVisible = false
        }
    }
}
