/*
 * Lists album cards in a RecyclerView, and each card shows either a course or a campaign from an
 * ExtensiveAlbumInfo. The base adapter inflates cards through createViewHolder. onBindViewHolder
 * passes the item at that position to the holder's bind, which picks the course or campaign
 * branch. Because holders are recycled, each branch sets the cover and text and explicitly shows
 * or hides the tags, overlay and subscriber count, so no state from an earlier item carries over.
 */
package com.solvilix.listen.home.main.album.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvilix.listen.common.model.ExtensiveCampaign
import com.solvilix.listen.common.model.ExtensiveCourse
import com.solvilix.listen.databinding.ItemHomeAlbumVerticalChildBinding
import com.solvilix.listen.misc.image.ImageLoader
import app.util2.NumberFormatUtils
import listen.list.BaseListAdapter

class AlbumVerticalAdapter(context: Context) : BaseListAdapter<AlbumVerticalAdapter.AlbumVerticalViewHolder, BaseListAdapter.OnItemClickListener, ExtensiveAlbumInfo>(context) {

    private val imageLoader = ImageLoader(context)

    override fun onBindViewHolder(holder: AlbumVerticalViewHolder, position: Int) {
        // A null item leaves the holder as it was last bound.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        viewType: Int
    ): AlbumVerticalViewHolder {
        return AlbumVerticalViewHolder(
            ItemHomeAlbumVerticalChildBinding.inflate(
                layoutInflater,
                viewGroup,
                false
            )
        )
    }

    /**
     * Inner, so it can use the adapter's shared imageLoader.
     */
    inner class AlbumVerticalViewHolder(mBinding: ItemHomeAlbumVerticalChildBinding) :
        BaseViewHolder<OnItemClickListener>(mBinding.root) {

        private val binding = mBinding

        fun bind(data: ExtensiveAlbumInfo) {
            // enabled: the item is a course, otherwise a campaign
            if (data.enabled) {
                val course: ExtensiveCourse? = data.course
                // An enabled item without a course hides the card rather than showing empty
                // fields.
                if (course == null) {
                    itemView.visibility = View.GONE
                } else {
                    itemView.visibility = View.VISIBLE
                    // With no cover URL the cover is cleared, so a recycled holder shows no
                    // previous image.
                    course.cover?.apply {
                        imageLoader.loadUrl(this).intoView(binding.cover)
                    } ?: binding.cover.setImageDrawable(null)
                    binding.title.text = course.title
                    binding.desc.text = course.description
                    // Member-only courses show the VIP tag and other courses show the album tag,
                    // so exactly one of the two is visible.
                    if (course.memberOnly) {
                        binding.tagVip.visibility = View.VISIBLE
                        binding.tagAlbum.visibility = View.GONE
                    } else {
                        binding.tagAlbum.visibility = View.VISIBLE
                        binding.tagVip.visibility = View.GONE
                    }
                    // The overlay and subscriber count are turned back on here because the
                    // campaign branch may have hidden them on this recycled holder.
                    binding.foreground.visibility = View.VISIBLE
                    binding.subscription.visibility = View.VISIBLE
                    binding.subscription.text =
                        NumberFormatUtils.formatWanCount(course.subscribeNum)
                }
            } else {
                val campaign: ExtensiveCampaign? = data.campaign
                // A campaign item with no campaign data is hidden, just as a course item without a
                // course is.
                if (campaign == null) {
                    itemView.visibility = View.GONE
                } else {
                    itemView.visibility = View.VISIBLE
                    campaign.cover?.apply {
                        imageLoader.loadUrl(this).intoView(binding.cover)
                    } ?: binding.cover.setImageDrawable(null)
                    binding.title.text = campaign.title
                    binding.desc.text = campaign.description
                    // Campaigns show no tag, overlay or subscriber count, so all four are hidden.
                    binding.tagAlbum.visibility = View.GONE
                    binding.tagVip.visibility = View.GONE
                    binding.foreground.visibility = View.GONE
                    binding.subscription.visibility = View.GONE
                }
            }

        }
    }
}
