/*
 * Adapts member albums into list rows that show a cover, a title, a lesson count, a formatted
 * subscriber count and a fixed VIP tag. Unlike the horizontal variant, it ignores the album's oral
 * and listen flags. The cover is an ImageView subclass from the project's UI package.
 */
package com.solvilix.listen.home.main.membership.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util2.NumberFormatUtils
import com.solvilix.listen.R
import com.solvilix.listen.common.model.MemberAlbum
import com.solvilix.listen.misc.image.ImageLoader
import com.solvilix.ui.cview.iv.ImageView
import listen.list.BaseListAdapter
import listen.list.BaseListAdapter.BaseViewHolder
import listen.list.BaseListAdapter.OnItemClickListener

class VerticalAlbumAdapter(context: Context) :
    BaseListAdapter<VerticalAlbumAdapter.VerticalAlbumHolder, OnItemClickListener, MemberAlbum>(
        context
    ) {

    private val imageLoader = ImageLoader(context)

    override fun onBindViewHolder(holder: VerticalAlbumHolder, position: Int) {
        // The elvis return skips binding when no item exists at the position, which leaves the
        // recycled row's old content in place.
        holder.bind(getItem(position) ?: return)
    }

    override fun createViewHolder(
        inflater: LayoutInflater?,
        viewGroup: ViewGroup,
        viewType: Int
    ): VerticalAlbumHolder {
        // The row is inflated without attaching to the parent so the RecyclerView can add it
        // itself.
        return VerticalAlbumHolder(inflater!!.inflate(R.layout.item_album_common_vertical_child, viewGroup, false))
    }

    inner class VerticalAlbumHolder(itemView: View) :
        BaseViewHolder<OnItemClickListener>(itemView) {

        private val cover = findView<ImageView>(R.id.cover)
        private val title = findView<TextView>(R.id.title)
        private val desc = findView<TextView>(R.id.desc)
        private val subscription = findView<TextView>(R.id.subscription)
        private val tagAlbum = findView<TextView>(R.id.tag_album)
        private val tagVip = findView<TextView>(R.id.tag_vip)

        fun bind(memberAlbum: MemberAlbum) {
            imageLoader.loadUrl(memberAlbum.courseCover).intoView(cover)
            title.text = memberAlbum.courseTitle
            // The lesson count is substituted into a string resource, and the text around the
            // number comes from that resource.
            desc.text =
                itemContext.getString(
                    R.string.home_extensive_membership_album_count,
                    memberAlbum.courseLessonCount
                )
            subscription.text =
                NumberFormatUtils.formatWanCount(memberAlbum.courseSubscribeNum)
            // Every row shows the VIP tag and hides the album tag, whatever the album's data.
            tagVip.visibility = View.VISIBLE
            tagAlbum.visibility = View.GONE
        }


    }
}
