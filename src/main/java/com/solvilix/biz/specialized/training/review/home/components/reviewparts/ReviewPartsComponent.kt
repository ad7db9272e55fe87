/*
 * Lists one row per part on the practice-record home page. bindData clears the container before
 * adding rows. The tap callback comes from a constructor block and is fixed afterwards.
 */
package com.solvilix.biz.specialized.training.review.home.components.reviewparts

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.specialized.training.R

/**
 * 做题记录首页: 每个专项一行
 */
class ReviewPartsComponent(private val context: Context, private val parent: ViewGroup, block: Events.() -> Unit) {

    private val events = Events().apply(block)

    class Events {
        internal var itemClick: (Int, String) -> Unit = { _, _ -> }

        fun onItemClick(action: (sectionType: Int, title: String) -> Unit) { itemClick = action }
    }

    fun bindData(parts: List<VModelReviewPart>) {
        parent.removeAllViews()
        for (part in parts) {
            val row = LayoutInflater.from(context).inflate(R.layout.biz_specialized_training_item_part, parent, false)
            row.findViewById<TextView>(R.id.part_tv_title).text = part.labelTitle
            // The row layout is shared with the mistake-book list, and the second label is emptied
            // here.
            row.findViewById<TextView>(R.id.part_tv_label).text = ""
            row.setOnClickListener { events.itemClick(part.sectionType, part.labelTitle) }
            parent.addView(row)
        }
    }
}
