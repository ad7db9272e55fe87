/*
 * Binds one home section shown as a vertical list, with a summary, a description, a more link and
 * up to three albums from a nested RecommendAlbumAdapter. It follows the same steps as the grid
 * section holder, but uses a LinearLayoutManager and hands the source to the adapter through
 * updateSource. init builds the nested list once. Each bind replaces the list's source, listener
 * and items, and a tap on more passes the stored section's moreLink to onAlbumClick.
 */
package com.solvilix.listen.home.main.album.view.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.R
import com.solvilix.listen.common.model.UserBundle
import listen.list.TypedItem
import listen.list.TypedViewHolder

class LinearSectionViewHolder(itemView: View) : TypedViewHolder<LinearSectionViewHolder.LinearSectionData, HomeAlbumAdapter.HomeAlbumCallback>(itemView), View.OnClickListener {

    class LinearSectionData : TypedItem(6) {
        var summary: String? = null
            private set
        var description: String? = null
            private set
        var moreLink: String? = null
            private set
        val bundles: MutableList<UserBundle> = ArrayList()
    }

    private val summary: TextView = itemView.findViewById(R.id.summary)
    private val more: TextView = itemView.findViewById(R.id.more)
    private val desc: TextView = itemView.findViewById(R.id.desc)
    private val recyclerView: RecyclerView

    /**
     * Holds the last bound section for onClick; it stays null until bind runs.
     */
    private var sectionData: LinearSectionData? = null

    private val adapter: RecommendAlbumAdapter

    init {
        adapter = RecommendAlbumAdapter(itemContext)
        recyclerView = itemView.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(itemContext)
        recyclerView.adapter = adapter

        more.setOnClickListener(this)
    }

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        if (view == more) {
            listener?.onAlbumClick(sectionData?.moreLink)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun bind(data: LinearSectionData) {
        sectionData = data
        summary.text = data.summary
        desc.text = data.description

        // Only the first three bundles are shown, so with 4 bundles the list shows indexes 0 to 2.
        val bundles = if (data.bundles.size > 3) data.bundles.subList(0, 3) else data.bundles
        adapter.updateSource(data.summary)
        adapter.listener = listener
        adapter.items = bundles
    }

}
