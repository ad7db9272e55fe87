/*
 * Fills a recycler list with RecommendGrammy items. Each row is inflated from
 * item_recommend_grammy and bound through a view binding to show the cover image, title and course
 * title. Taps are reported to the adapter's listener by position. The image loader and the
 * inflater are created lazily on first use, from the adapter's context.
 */
package com.solvilix.listen.home.main.album.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui2.EmptyStateRecyclerAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.listen.R
import com.solvilix.listen.common.model.RecommendGrammy
import com.solvilix.listen.databinding.ItemRecommendGrammyBinding
import com.solvilix.listen.misc.image.ImageLoader

class RecommendGrammyAdapter(context: Context) :
    EmptyStateRecyclerAdapter<EmptyStateRecyclerAdapter.ItemClickListener, RecommendGrammy>(context) {

    private val imageLoader: ImageLoader by lazy {
        ImageLoader(context)
    }

    private val layoutInflater by lazy {
        LayoutInflater.from(context)
    }

    override fun onCreateItemViewHolder(viewGroup: ViewGroup?, viewType: Int): ItemViewHolder {
        val view = layoutInflater.inflate(R.layout.item_recommend_grammy, viewGroup, false)
        return RecommendGrammyViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, index: Int) {
        // Only RecommendGrammyViewHolder rows are bound; any other holder type the base adapter
        // passes in is left untouched.
        if (holder is RecommendGrammyViewHolder) {
            holder.bind(items[index], index)
        }
    }

    inner class RecommendGrammyViewHolder(itemView: View) :
        ItemViewHolder(itemView) {

        private val binding: ItemRecommendGrammyBinding = ItemRecommendGrammyBinding.bind(itemView)

        fun bind(data: RecommendGrammy, index: Int) {
            imageLoader
                .loadUrl(data.courseCover)
                .intoView(binding.ivCover)
            binding.tvTitle.text = data.title
            binding.tvCourseTitle.text = data.courseTitle
            // The click lambda captures the index given at bind time, and each rebind replaces the
            // listener, so a tap reports the position the row was last bound to.
            itemView.setOnClickListener { view ->
                listener.onItemClick(index)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
