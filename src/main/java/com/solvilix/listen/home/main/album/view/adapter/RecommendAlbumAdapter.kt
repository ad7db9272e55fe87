/*
 * Shows recommended user bundles as vertical cards with cover, title, description and a formatted
 * learning count, and routes card taps to the home callback. The adapter creates holders from a
 * fixed layout and passes each non-null item to bind, which stores the bundle for later clicks. A
 * tap logs an analytics event tagged with the adapter's current source and the recommend tab
 * label, then chooses between two callbacks by the bundle's available flag. The source is read at
 * click time, so updateSource affects every later click without rebinding.
 */
package com.solvilix.listen.home.main.album.view.adapter

import app.analytics.ListenEventTracker
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.base.android.AppContextHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.R
import com.solvilix.listen.common.model.UserBundle
import com.solvilix.listen.misc.image.ImageLoader
import com.solvilix.ui.cview.iv.ImageView
import listen.list.BaseListAdapter
import app.util2.NumberFormatUtils

class RecommendAlbumAdapter(context: Context) :
    BaseListAdapter<RecommendAlbumAdapter.RecommendAlbumViewHolder, HomeAlbumAdapter.HomeAlbumCallback, UserBundle>(
        context
    ) {

    private val imageLoader = ImageLoader(context)

    /**
     * 触发来源
     */
    var source: String? = null
        /**
         * Writable only through updateSource, so callers change it in one place.
         */
        private set

    override fun onBindViewHolder(holder: RecommendAlbumViewHolder, position: Int) {
        // Null items are skipped and the holder keeps its previous content.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun createViewHolder(
        inflater: LayoutInflater?,
        parent: ViewGroup,
        viewType: Int,
    ): RecommendAlbumViewHolder {
        val itemView =
            inflater!!.inflate(R.layout.item_home_intensive_vertical_child, parent, false)

        return RecommendAlbumViewHolder(itemView)
    }

    inner class RecommendAlbumViewHolder(itemView: View) :
        BaseViewHolder<HomeAlbumAdapter.HomeAlbumCallback>(itemView), View.OnClickListener {

        private val cover = itemView.findViewById<ImageView>(R.id.cover)

        private val num = itemView.findViewById<TextView>(R.id.num)

        private val title = itemView.findViewById<TextView>(R.id.title)

        private val desc = itemView.findViewById<TextView>(R.id.desc)

        /**
         * Last bundle bound to this holder; clicks read it, so they always reflect the current
         * item.
         */
        private var bundle: UserBundle? = null

        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            // Only taps on the whole card are acted on; any other view is just tracked.
            if (v == itemView) {
                bundle?.let { userBundle ->
                    ListenEventTracker.getInstance().logHomePageClickGrammyNative(
                        userBundle.id,
                        userBundle.title,
                        this@RecommendAlbumAdapter.source,
                        AppContextHolder.getContext().getString(R.string.home_tab_recommend)
                    )
                    // 面板或课程不可用的处理
                    if (!userBundle.available) {
                        // Unavailable bundles go to onUserClick instead of the plan callback,
                        // without the source.
                        listener?.onUserClick(userBundle)
                    }
                    else {
                        // Available bundles open the plan and pass along the source that was
                        // current at tap time.
                        listener?.onUserPlanClick(this@RecommendAlbumAdapter.source, userBundle)
                    }
                }
            }

            // Tracking runs for every click, including ones ignored above.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        fun bind(userBundle: UserBundle) {
            // Stored before the views are filled so a tap always acts on the bundle currently
            // shown.
            this.bundle = userBundle
            // 封面显示
            imageLoader
                .loadUrl(userBundle.cover)
                .intoView(cover)
            // 标题
            title.text = userBundle.title
            // 副标题
            desc.text = userBundle.description
            // 参与人数
            num.text = NumberFormatUtils.formatWanCount(userBundle.learningCount)

            // Re-registered on each bind; the holder itself handles the click and reads the stored
            // bundle.
            itemView.setOnClickListener(this@RecommendAlbumViewHolder)
        }
    }

    fun updateSource(source: String?) {
        // Takes effect on the next click of any card, since holders read source from the adapter
        // rather than copying it.
        this.source = source
    }
}
