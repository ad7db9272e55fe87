/*
 * Binds the home page's today's-hot-spots section: a two-line marquee header, a title, a more
 * button and a horizontal grid of hot spots. Construction wires the marquee font and animation and
 * attaches a grid manager and a child adapter to the inner RecyclerView. Each bind either expands
 * the row and fills it, or collapses it to zero height when there are no hot spots. The child grid
 * gets this holder as its item-click listener, so taps on a hot spot come back to onItemClick, are
 * turned into a Lesson and passed to the shared home callback.
 */
package com.solvilix.listen.home.main.album.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.common.utils.FontUtils
import com.solvilix.listen.R
import com.solvilix.listen.common.model.HotSpot
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.misc.cview.UpMarqueeTextView
import java.util.Date
import listen.list.BaseListAdapter
import listen.list.TypedItem
import listen.list.TypedViewHolder
import app.util2.DateUtils2

/**
 * 听-首页-今日热点。
 */
class HotSpotGroupViewHolder(itemView: View) :
    TypedViewHolder<HotSpotGroupViewHolder.HotSpotGroupData, HomeAlbumAdapter.HomeAlbumCallback>(itemView), View.OnClickListener, BaseListAdapter.OnItemClickListener {

    private val marqueeView = itemView.findViewById<UpMarqueeTextView>(R.id.marquee_view)

    private val moreButton = itemView.findViewById<TextView>(R.id.more)

    private val titleView = itemView.findViewById<TextView>(R.id.tv_title)

    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * Child adapter for the grid; its items are replaced on every bind.
     */
    private val hotSpotAdapter = TodayHotSpotAdapter(itemContext)

    /**
     * Three is only the initial span count; bind overwrites it based on how many hot spots there
     * are.
     */
    private val layoutManager = GridLayoutManager(itemContext, 3)

    init {
        marqueeView.run {
            typeface = FontUtils.getTypeface(itemContext, "Oswald-Medium.otf")
            // 设置动画时长
            setAnimationDuration(300L)
        }

        layoutManager.run {
            // In a horizontal grid the span count is the number of rows, and items fill each
            // column top to bottom before moving right.
            orientation = GridLayoutManager.HORIZONTAL
        }

        recyclerView.run {
            layoutManager = this@HotSpotGroupViewHolder.layoutManager
            adapter = hotSpotAdapter
        }
    }

    /**
     * Collapsing to zero height hides the section without removing it from the parent list; the
     * cast assumes the holder's layout params come from a RecyclerView.
     */
    private fun applyItemSize(visible: Boolean) {
        if (visible) {
            (itemView.layoutParams as RecyclerView.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Assigning the params back is what makes the new height take effect.
                itemView.layoutParams = this
            }
        } else {
            (itemView.layoutParams as RecyclerView.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = 0
                itemView.layoutParams = this
            }
        }
    }

    override fun onItemClick(position: Int) {
        val items = hotSpotAdapter.items
        // Guards against stale positions after the items were swapped or cleared.
        if (items == null || position < 0 || position >= items.size) return
        listener?.onLessonPlay(Lesson.to(items[position]))
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Only the more button is handled; other views are just tracked.
        when (v?.id) {
            R.id.more -> listener?.onMoreClick()
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun bind(data: HotSpotGroupData?) {
        // Set on every bind so the button always points at this holder.
        moreButton.setOnClickListener(this)

        val items = data?.hotSpots

        if (!items.isNullOrEmpty()) {
            applyItemSize(true)
            // 第一条热点的上线日期，缺省为当前日期
            val first = DateUtils2.convert(
                DateUtils2.dateFormat,
                DateUtils2.longDateFormat,
                items.first().onlineDate
            ) ?: DateUtils2.format(Date(), DateUtils2.longDateFormat) ?: ""

            // A null subtitle falls back to a fixed default line.
            val second = data.subtitle ?: "6:00 准点更新"

            val list = listOf(first, second)

            // The list always holds two lines, so auto-scrolling is always switched on here.
            marqueeView.setAutoScroll(list.size > 1)

            marqueeView.setMarqueeText(list)
        } else {
            applyItemSize(false)
        }

        // 根据热点数量设置行数
        when (items?.size ?: 0) {
            // Zero or one hot spot uses a single row; any larger count uses two, e.g. five items
            // fill columns of 2, 2 and 1.
            0, 1 -> layoutManager.spanCount = 1
            2 -> layoutManager.spanCount = 2
            else -> layoutManager.spanCount = 2
        }
        // 刷新热点
        hotSpotAdapter.run {
            // A null or empty list is passed straight through, leaving the grid empty while the
            // row is collapsed.
            this.items = items
            this.listener = this@HotSpotGroupViewHolder
        }

        titleView.text = data?.title
    }

    /**
     * Data for one hot-spot section; title and subtitle start empty and hotSpots starts null,
     * which makes bind collapse the row.
     */
    class HotSpotGroupData : TypedItem(1) {

        var title: String? = ""

        var subtitle: String? = ""

        var hotSpots: List<HotSpot>? = null
    }
}
