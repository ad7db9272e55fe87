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
    private val showRunnable = Runnable { showItemView() }

    /**
     * Each bind replaces any pending delayed show with a new one, so a recycled holder
     * becomes visible 3 s after its latest bind.
     */
    override fun bind(item: DelayedShowData?) {
        //直接隐藏当前布局，等待3s后将当前布局显示出来
        this.itemView.setVisibility(View.GONE)
        this.itemView.removeCallbacks(showRunnable)
        // Delay is in milliseconds.
        this.itemView.postDelayed(showRunnable, 3000)
    }

    private fun showItemView() {
        this.itemView.setVisibility(View.VISIBLE)
    }

    class DelayedShowData : TypedItem(10)
}
