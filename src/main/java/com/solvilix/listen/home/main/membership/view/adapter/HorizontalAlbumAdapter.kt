/*
 * Adapts member albums into grid cells that show a cover, a formatted subscriber count, a title
 * and a type tag. The owner supplies items and a click listener through the base adapter's
 * setItems and setListener, as CategoryHolder does. Each cell chooses which tag views are visible
 * from the album's oral and listen flags.
 */
package com.solvilix.listen.home.main.membership.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util2.NumberFormatUtils
import com.solvilix.listen.R
import com.solvilix.listen.common.model.MemberAlbum
import com.solvilix.listen.misc.image.ImageLoader
import listen.list.BaseListAdapter
import listen.list.BaseListAdapter.BaseViewHolder
import listen.list.BaseListAdapter.OnItemClickListener

class HorizontalAlbumAdapter(context: Context) :
    BaseListAdapter<HorizontalAlbumAdapter.HorizontalAlbumHolder, OnItemClickListener, MemberAlbum>(context) {

    private val imageLoader = ImageLoader(context)

    override fun onBindViewHolder(holder: HorizontalAlbumHolder, position: Int) {
        // A position without an item leaves the holder unbound, so it keeps whatever it showed
        // before.
        val item = getItem(position) ?: return
        holder.bind(item)
    }

    override fun createViewHolder(
        inflater: LayoutInflater?,
        viewGroup: ViewGroup,
        viewType: Int
    ): HorizontalAlbumHolder {
        // The inflater is asserted non-null, and the view is not attached to the parent so the
        // RecyclerView can add it.
        return HorizontalAlbumHolder(
            inflater!!.inflate(R.layout.item_album_common_horizon_child, viewGroup, false)
        )
    }

    inner class HorizontalAlbumHolder(itemView: View) :
        BaseViewHolder<OnItemClickListener>(itemView) {

        private val cover = itemView.findViewById<ImageView>(R.id.cover)
        private val tagAlbum = itemView.findViewById<TextView>(R.id.tag_album)
        private val tagVip = itemView.findViewById<TextView>(R.id.tag_vip)
        private val subscription = itemView.findViewById<TextView>(R.id.subscription)
        private val title = itemView.findViewById<TextView>(R.id.title)
        /**
         * These two tag views are looked up through the base holder's findView, unlike the fields
         * above.
         */
        private val tvTagAlbum = findView<TextView>(R.id.tv_tag_album)
        private val tvTagVip = findView<TextView>(R.id.tv_tag_vip)


        fun bind(data: MemberAlbum) {
            imageLoader.loadUrl(data.courseCover).intoView(cover)
            subscription.text = NumberFormatUtils.formatWanCount(data.courseSubscribeNum)
            title.text = data.courseTitle
            //口语跟练
            if (data.isOral) {
                tvTagVip.text = "口语跟练"
                tvTagAlbum.text = "口语跟练"
            } else if (data.isListen) { //精听训练
                tvTagVip.text = "精听训练"
                tvTagAlbum.text = "精听训练"
            }
            // An album with neither flag shows only tagVip, and a flagged album shows only
            // tvTagVip with the label set above. Both album tag views stay hidden in either case.
            // Every visibility is set in both branches so that recycled cells do not keep a
            // previous album's state.
            if (!data.isOral && !data.isListen) {
                tvTagVip.visibility = View.GONE
                tagAlbum.visibility = View.GONE
                tagVip.visibility = View.VISIBLE
                tvTagAlbum.visibility = View.GONE
            } else {
                tvTagVip.visibility = View.VISIBLE
                tagVip.visibility = View.GONE
                tvTagAlbum.visibility = View.GONE
                tagAlbum.visibility = View.GONE
            }
        }
    }
}
