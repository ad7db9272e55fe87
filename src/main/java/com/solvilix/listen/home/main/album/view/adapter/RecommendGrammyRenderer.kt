/*
 * Renders a home section of recommended items as a horizontally scrolling grid. bind sets the
 * section title, picks the number of rows from the list size, and hands the list to a
 * RecommendGrammyAdapter. It also wires the exchange button to the callback and to analytics. The
 * renderer registers itself as that adapter's click listener. A tapped row therefore comes back
 * through onItemClick, which converts the item to a Lesson for the callback and logs its titles.
 */
package com.solvilix.listen.home.main.album.view.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.ListenEventTracker
import app.ui2.EmptyStateRecyclerAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.listen.common.model.RecommendGrammy
import com.solvilix.listen.databinding.ItemHomeRecommendGrammyBinding
import com.solvilix.listen.learning.extensive.model.Lesson
import listen.list.TypedItem
import listen.list.TypedViewHolder

class RecommendGrammyRenderer constructor(private val binding: ItemHomeRecommendGrammyBinding) :
    TypedViewHolder<RecommendGrammyRenderer.RecommendGrammyData, HomeAlbumAdapter.HomeAlbumCallback>(binding.root),
    EmptyStateRecyclerAdapter.ItemClickListener {

    /**
     * With HORIZONTAL orientation the span count is the number of rows, not columns.
     */
    private val gridLayoutManager by lazy { GridLayoutManager(itemContext, 2).apply {
        this.orientation = LinearLayoutManager.HORIZONTAL
    } }
    private val adapter by lazy { RecommendGrammyAdapter(itemContext).apply {
        this.setListener(this@RecommendGrammyRenderer)
    } }

    override fun bind(data: RecommendGrammyData?) {
        // A null data or null title keeps the text from the previous bind.
        data?.title?.let { binding.tvTitle.text = it }

        // Zero or one item uses a single row, and two or more use two rows; for example, three
        // items fill two rows over two columns.
        when (data?.data?.size) {
            null -> {
                // 没有数据时保持当前的列数
            }
            0 -> {
                gridLayoutManager.spanCount = 1
            }
            1 -> {
                gridLayoutManager.spanCount = 1
            }
            2 -> {
                gridLayoutManager.spanCount = 2
            }
            else -> {
                gridLayoutManager.spanCount = 2
            }
        }
        // Items are set before the layout manager and adapter are attached, and the same lazy
        // instances are reused on every bind.
        adapter.items = data?.data

        binding.recyclerView.run {
            layoutManager = gridLayoutManager
            adapter = this@RecommendGrammyRenderer.adapter
        }

        binding.change.setOnClickListener { view ->
            listener?.onStudyClick()
            ListenEventTracker.getInstance().logListenTrainingExchange()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun onItemClick(index: Int) {
        // Reads the adapter's current list at the index captured when the row was bound.
        listener?.onLessonClick(Lesson.to(adapter.items[index]))
        ListenEventTracker.getInstance().logListenTrainingClickHome(
            adapter.items[index].title,
            adapter.items[index].courseTitle
        )
    }

    data class RecommendGrammyData(
        val data: List<RecommendGrammy>? = null,
        val desc: String = "",
        val title: String = ""
    ) : TypedItem(2)
}
