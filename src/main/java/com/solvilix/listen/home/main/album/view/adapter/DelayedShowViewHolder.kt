package com.solvilix.listen.home.main.album.view.adapter

import android.view.View
import listen.list.TypedItem
import listen.list.TypedViewHolder

/**
 * 绑定时先隐藏条目，3s 后再显示出来
 */
class DelayedShowViewHolder(itemView: View) :
    TypedViewHolder<DelayedShowViewHolder.DelayedShowData, HomeAlbumAdapter.HomeAlbumCallback>(
        itemView
    ) {
    /**
     * Each bind posts another delayed show; earlier posts are not cancelled, so a recycled holder
     * can become visible sooner than 3 s after its latest bind.
     */
    override fun bind(item: DelayedShowData?) {
        //直接隐藏当前布局，等待3s后将当前布局显示出来
        this.itemView.setVisibility(View.GONE)
        // Delay is in milliseconds.
        this.itemView.postDelayed({ showItemView() }, 3000)
    }

    private fun showItemView() {
        this.itemView.setVisibility(View.VISIBLE)
    }

    class DelayedShowData : TypedItem(10)
}
