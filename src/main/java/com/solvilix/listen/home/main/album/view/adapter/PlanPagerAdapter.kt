/*
 * Splits a list of study plans into ViewPager pages of three, and each page is a new RecyclerView
 * with its own PlanRecommendAdapter. setPlans replaces the shared plans list and notifies the
 * pager. getCount and instantiateItem both read that list to decide how many pages exist and which
 * slice each page shows. A tap on a plan row is looked up in that page's adapter items, and its
 * redirectUrl is sent to the listener set through setListener.
 */
package com.solvilix.listen.home.main.album.view.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.solvilix.listen.R
import com.solvilix.listen.common.model.StudyPlan
import listen.list.BaseListAdapter
import kotlin.math.min

class PlanPagerAdapter(private val context: Context): PagerAdapter() {
    private val plans: MutableList<StudyPlan> = mutableListOf()

    // Adds a top gap before every plan except the first one on a page.
    private val decoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            outRect.top = if (position == 0) 0
            else context.resources.getDimension(R.dimen.margin7).toInt()
        }
    }

    /**
     * Read at tap time, so a listener set after the pages exist is still used; while it is null,
     * taps do nothing.
     */
    private var listener: OnPlanClickListener? = null

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val recyclerView = RecyclerView(context)
        val adapter = PlanRecommendAdapter(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.listener = object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val list = adapter.items
                // A position outside the page's own items is ignored rather than indexed.
                if (position in list.indices) {
                    listener?.onPlanClick(list[position].redirectUrl)
                }
            }
        }
        // Each page shows up to three plans.
        val start = position * 3
        val end = min(start + 3, plans.size)
        // This is a copy of the page's plans, so it stays valid when setPlans replaces the
        // contents. For example, page 2 with 7 plans shows only index 6.
        adapter.items = plans.subList(start, end).toMutableList()
        // The same decoration object is added to every page.
        recyclerView.addItemDecoration(decoration)
        container.addView(recyclerView)
        return recyclerView
    }

    override fun getCount(): Int {
        // Rounds up: 7 plans give 3 pages, 6 give 2, and none give 0.
        return if (plans.size % 3 == 0) plans.size / 3 else plans.size / 3 + 1
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The page object returned by instantiateItem is the RecyclerView itself, so an identity
        // match is enough.
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    fun setListener(listener: OnPlanClickListener) {
        this.listener = listener
    }

    fun setPlans(plans: List<StudyPlan>?) {
        this@PlanPagerAdapter.plans.clear()
        // A null list leaves the pager with no pages.
        plans?.let { this@PlanPagerAdapter.plans.addAll(it) }
        notifyDataSetChanged()
    }

    interface OnPlanClickListener {
        fun onPlanClick(redirectUrl: String)
    }

    companion object


}
