/*
 * Drives a RecyclerView from a list of ListItems. render replaces the whole list with the model's
 * rendering list and redraws every row. updateSectionStatus sets the status on the SectionItems
 * whose id matches and redraws only those rows. Each item's layoutId serves as its view type and
 * is inflated directly as the row, which item.bind then fills.
 */
package com.solvilix.biz.course.special.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.course.R
import com.solvilix.biz.course.special.widget.adapter.item.ListItem
import com.solvilix.biz.course.special.widget.adapter.item.SectionItem

/**
 * 专栏主页的列表: 概要、各节课 (点一节打开它的视频)、底部文字
 */
class CourseSpecialWidget(
    private val context: Context,
    root: ViewGroup,
    private val onSectionClick: (sectionId: String, index: Int) -> Unit
) {

    private val items = mutableListOf<ListItem>()
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemViewType(position: Int) = items[position].layoutId

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            item.bind(holder.itemView)
            // Only section rows get a click listener. Other rows get null so a recycled row that
            // once showed a section does not keep its listener.
            holder.itemView.setOnClickListener(if (item is SectionItem) View.OnClickListener {
                // The index counts sections only: with a summary item first, the second section
                // row sits at list position 2 but gets index 1.
                onSectionClick(item.id, items.filterIsInstance<SectionItem>().indexOf(item))
            } else null)
        }

        override fun getItemCount() = items.size
    }

    init {
        root.findViewById<RecyclerView>(R.id.course_special_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CourseSpecialWidget.adapter
        }
    }

    fun render(model: VModelCourseSpecial) {
        items.clear()
        items.addAll(model.getCourseRenderingList(context))
        adapter.notifyDataSetChanged()
    }

    fun updateSectionStatus(sectionId: String, status: Int) {
        items.forEachIndexed { index, item ->
            if (item is SectionItem && item.id == sectionId) {
                item.status = status
                adapter.notifyItemChanged(index)
            }
        }
    }
}
