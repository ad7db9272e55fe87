/*
 * Shows a list of UserBundle entries as small cards, each with a cover, a title and a formatted
 * learning count, and sends card taps to a HomeAlbumCallback. The adapter creates
 * AlbumItemViewHolder rows from one layout and binds each row to the item at its position. Each
 * row keeps its bundle so that a later tap can log an analytics event and choose which callback to
 * call. All rows share the source field and read it at tap time, so they use whatever value it
 * holds at that moment.
 */
package com.solvilix.listen.home.main.album.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.analytics.ListenEventTracker
import com.solvilix.base.android.AppContextHolder
import app.util2.NumberFormatUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.R
import com.solvilix.listen.common.model.UserBundle
import com.solvilix.listen.misc.image.ImageLoader
import listen.list.BaseListAdapter

class AlbumHorizontalAdapter(context: Context) : BaseListAdapter<AlbumHorizontalAdapter.AlbumItemViewHolder, HomeAlbumAdapter.HomeAlbumCallback, UserBundle>(context) {

    private val imageLoader = ImageLoader(context)
    /**
     * GridSectionViewHolder sets this from the section summary, and it is passed both to the event
     * log and to onUserPlanClick.
     */
    var source: String? = null


    override fun onBindViewHolder(holder: AlbumItemViewHolder, position: Int) {
        // A null item leaves the holder showing whatever it was bound to before.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun createViewHolder(inflater: LayoutInflater?, parent: ViewGroup, viewType: Int): AlbumItemViewHolder {
        // A null inflater throws here.
        val view = inflater!!.inflate(R.layout.item_home_intensive_horizon_child, parent, false)
        return AlbumItemViewHolder(view)
    }

    inner class AlbumItemViewHolder(itemView: View) : BaseListAdapter.BaseViewHolder<HomeAlbumAdapter.HomeAlbumCallback>(itemView), View.OnClickListener {
        private var bundle: UserBundle? = null
        private val cover: ImageView = itemView.findViewById(R.id.cover)
        private val num: TextView = itemView.findViewById(R.id.num)
        private val title: TextView = itemView.findViewById(R.id.title)

        fun bind(userBundle: UserBundle) {
            this.bundle = userBundle
            imageLoader.loadUrl(userBundle.cover).intoView(cover)
            title.text = userBundle.title
            num.text = NumberFormatUtils.formatWanCount(userBundle.learningCount)
            itemView.setOnClickListener(this)
        }

        @SensorsDataInstrumented
        override fun onClick(view: View?) {
            // Branches on available: false goes to onUserClick, and true goes to onUserPlanClick
            // with source. The click is logged first, and the tap is tracked even when no bundle
            // was bound.
            if (view == itemView)  {
                bundle?.let {
                    ListenEventTracker.getInstance().logHomePageClickGrammyNative(it.id, it.title, source, AppContextHolder.getContext().getString(R.string.home_tab_recommend))
                    if (!it.available) {
                        listener?.onUserClick(it)
                    } else {
                        listener?.onUserPlanClick(source, it)
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

    }

}
