/*
 * View holder for a home-list section that pages through recommended study plans in a ViewPager,
 * with a row of circle dots below it. The init block attaches the CircleNavigator to the
 * MagicIndicator, forwards the pager's scroll events to the indicator, and routes plan clicks from
 * the PlanPagerAdapter to the callback's onWebUrlClick. bind gives the plans to the adapter,
 * reattaches it, sizes the dots to the page count and sets the title. The "more" view and the
 * "all" container both record a tracking event and open a fixed web address.
 */
package com.solvilix.listen.home.main.album.view.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.tips.StudyPlanTracker
import com.solvilix.listen.R
import com.solvilix.listen.common.model.StudyPlan
import com.solvilix.ui.cview.tab.MagicIndicator
import listen.list.TypedItem
import listen.list.TypedViewHolder

class RecommendPlanHolder(itemView: View) :
    TypedViewHolder<RecommendPlanHolder.PlanSectionData, HomeAlbumAdapter.HomeAlbumCallback>(itemView), View.OnClickListener {

    private val moreView: TextView = itemView.findViewById(R.id.more)
    private val viewPager: ViewPager = itemView.findViewById(R.id.view_pager)
    private val indicator: MagicIndicator = itemView.findViewById(R.id.indicator)
    private val navigator: CircleNavigator = CircleNavigator(itemContext)
    private val containerAll: View = itemView.findViewById(R.id.container_all)
    private val titleView: TextView = itemView.findViewById(R.id.tv_title)
    /**
     * One pager adapter per holder, reused on every bind.
     */
    private val adapter: PlanPagerAdapter = PlanPagerAdapter(itemContext)

    init {
        moreView.setOnClickListener(this)
        containerAll.setOnClickListener(this)

        val grayColor = ContextCompat.getColor(itemContext, R.color.color_e6e6e6)
        val selectedColor = ContextCompat.getColor(itemContext, R.color.color_28bea0)
        // The dot radius is half of the width3 dimension.
        navigator.setRadius(itemContext.resources.getDimensionPixelSize(R.dimen.width3) / 2)
        navigator.setNormalCircleColor(grayColor)
        navigator.setSelectedCircleColor(selectedColor)
        indicator.setNavigator(navigator)
        // Every pager callback is passed on unchanged so the dots follow the swipe as it happens.
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                indicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                indicator.onPageSelected(position)
            }
        })

        adapter.setListener(object : PlanPagerAdapter.OnPlanClickListener {
            override fun onPlanClick(url: String) {
                // The listener is read when the click happens, so a click is dropped if no
                // callback is set by then.
                listener?.onWebUrlClick(url)
            }
        })
    }

    override fun bind(data: PlanSectionData) {
        adapter.setPlans(data.plans)
        // Reassigning the adapter after setPlans makes the ViewPager rebuild its pages from the
        // new list. The dot count is read from the adapter afterwards, so setPlans must run first.
        viewPager.adapter = adapter
        navigator.setCircleCount(adapter.count)
        navigator.notifyDataSetChanged()
        titleView.text = data.title
    }

    override fun onClick(v: View?) {
        // Both branches record the same tracking call with true and differ only in the address
        // they open. Clicks on any other view are ignored.
        when (v?.id) {
            R.id.container_all -> {
                StudyPlanTracker.trackClickAllPlans(true)
                val url = "https://short.example/t/Q6"
                listener?.onWebUrlClick(url)
            }

            R.id.more -> {
                StudyPlanTracker.trackClickAllPlans(true)
                val url = "https://short.example/t/t6"
                listener?.onWebUrlClick(url)
            }
        }

    }

    /**
     * Typed list item with type 0. Its plans may be null and are passed as they are to setPlans.
     */
    class PlanSectionData protected constructor() : TypedItem(0) {
        val plans: List<StudyPlan>? = null
        val title: String = ""
    }
}
