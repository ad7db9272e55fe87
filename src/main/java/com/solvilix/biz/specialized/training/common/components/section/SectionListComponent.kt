/*
 * Shows a paged list of sections inside a parent it takes over, one row per section with its title
 * and count label. setSections replaces the rows with a first page. The more button asks
 * loadSections for the page after the last one shown and appends its rows. The wrapper's page and
 * hasMore decide the next request and whether the button stays visible.
 */
package com.solvilix.biz.specialized.training.common.components.section

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.solvilix.biz.specialized.training.R
import rx.Observable

/**
 * 小节列表 (错题集, 做题记录): 一页一页加载, 点 "加载更多" 取下一页, 点一节打开它
 */
class SectionListComponent(
    private val context: Context,
    parent: ViewGroup,
    private val loadSections: (Int) -> Observable<VModelSectionWrapper>,
    private val onSectionClick: (String, String) -> Unit
) {

    private val list: LinearLayout
    private val moreView: TextView
    private var page = 1

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.biz_specialized_training_layout_section_list, parent, false)
        // Any views the parent held before are removed.
        parent.removeAllViews()
        parent.addView(view)
        list = view.findViewById(R.id.section_list_layout_items)
        moreView = view.findViewById(R.id.section_list_tv_more)
        moreView.setOnClickListener {
            // For example, after page 2 is shown, a tap asks for page 3. On error the page is left
            // unchanged, so the next tap asks for page 3 again.
            loadSections(page + 1).subscribe({ appendSections(it) }, {
                Toast.makeText(context, "加载失败, 请重试", Toast.LENGTH_SHORT).show()
            })
        }
    }

    fun setSections(wrapper: VModelSectionWrapper) {
        list.removeAllViews()
        appendSections(wrapper)
    }

    private fun appendSections(wrapper: VModelSectionWrapper) {
        page = wrapper.page
        for (section in wrapper.sections) {
            val row = LayoutInflater.from(context).inflate(R.layout.biz_specialized_training_item_part, list, false)
            row.findViewById<TextView>(R.id.part_tv_title).text = section.title
            row.findViewById<TextView>(R.id.part_tv_label).text = section.numLabel
            row.setOnClickListener { onSectionClick(section.id, section.title) }
            list.addView(row)
        }
        moreView.visibility = if (wrapper.hasMore) android.view.View.VISIBLE else android.view.View.GONE
    }
}
