/*
 * Binds one home section laid out as a three-column grid, with a summary, a description, a more
 * link and up to three album cards shown by a nested AlbumHorizontalAdapter. The nested adapter
 * and its grid are built once per holder in init. Each bind then gives the nested adapter the
 * section summary as its source, the holder's listener and the capped list. A tap on more sends
 * the stored section's moreLink to onAlbumClick.
 */
package com.solvilix.listen.home.main.album.view.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.R
import com.solvilix.listen.common.model.UserBundle
import listen.list.TypedItem
import listen.list.TypedViewHolder

class GridSectionViewHolder(itemView: View) : TypedViewHolder<GridSectionViewHolder.GridSectionData, HomeAlbumAdapter.HomeAlbumCallback>(itemView), View.OnClickListener {

    class GridSectionData : TypedItem(7) {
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
     * Kept from bind so that onClick can read moreLink; before the first bind it is null, and null
     * is passed on.
     */
    private var sectionData: GridSectionData? = null

    private val adapter: AlbumHorizontalAdapter

    init {
        adapter = AlbumHorizontalAdapter(itemContext)
        recyclerView = itemView.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(itemContext, 3)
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

    override fun bind(data: GridSectionData) {
        sectionData = data
        summary.text = data.summary
        desc.text = data.description

        // Caps the cards at three, which fill one grid row: 5 bundles show indexes 0 to 2, while 2
        // bundles show both.
        val bundles = if (data.bundles.size > 3) data.bundles.subList(0, 3) else data.bundles
        adapter.source = data.summary
        adapter.listener = listener
        adapter.items = bundles
    }

}
