/*
 * Drives the short-course home RecyclerView. render swaps in every item from the model. The
 * adapter uses each item's layoutId both as view type and as the layout to inflate, and each item
 * fills its own row. Lesson taps go to the chapterClick callback. updateSection changes a lesson's
 * status in place and redraws that row.
 */
package com.solvilix.biz.course.sprint.home.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.course.R
import com.solvilix.biz.course.sprint.ui.list.item.CourseRenderingItem
import com.solvilix.biz.course.sprint.ui.list.item.CourseSectionItem

/**
 * 短期课首页的列表: 课程头、各节课 (点一节打开它的详情)、底部文字
 */
class CourseSpecialWidget(
    private val context: Context,
    root: ViewGroup,
    config: Config.() -> Unit
) {

    class Config {
        internal var chapterClick: (sectionId: String, position: Int) -> Unit = { _, _ -> }

        fun onClickChapterItem(listener: (sectionId: String, position: Int) -> Unit) {
            chapterClick = listener
        }
    }

    /**
     * The config block runs once here, so the click callback is fixed for the widget's life.
     */
    private val callbacks = Config().apply(config)
    private val items = mutableListOf<CourseRenderingItem>()
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemViewType(position: Int) = items[position].layoutId

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            item.bind(holder.itemView)
            // Other rows get a null listener, so a recycled holder drops a listener it was given
            // for a lesson.
            holder.itemView.setOnClickListener(if (item is CourseSectionItem) View.OnClickListener {
                // The position counts lesson rows only: for header, lesson A, lesson B, footer,
                // tapping B reports 1. indexOf matches by equals, which CourseSectionItem does not
                // override, so it matches by identity.
                callbacks.chapterClick(item.id, items.filterIsInstance<CourseSectionItem>().indexOf(item))
            } else null)
        }

        override fun getItemCount() = items.size
    }

    init {
        root.findViewById<RecyclerView>(R.id.course_special_list).apply {
            layoutManager = LinearLayoutManager(context)
            // The name is qualified because inside apply the bare name would mean the
            // RecyclerView's own adapter property.
            adapter = this@CourseSpecialWidget.adapter
        }
    }

    fun render(model: VModelCourseSpecial) {
        items.clear()
        items.addAll(model.getCourseRenderingList(context))
        adapter.notifyDataSetChanged()
    }

    fun updateSection(sectionId: String, status: Int) {
        // Every item with a matching id is updated, not just the first.
        items.forEachIndexed { index, item ->
            if (item is CourseSectionItem && item.id == sectionId) {
                item.status = status
                adapter.notifyItemChanged(index)
            }
        }
    }
}
