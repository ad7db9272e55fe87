/*
 * Lists one row per part on the mistake-book home page, each with the part name and a
 * mistake-count label. render clears the container before adding rows. The tap callback is taken
 * once from the constructor block and is fixed afterwards.
 */
package com.solvilix.biz.specialized.training.mistake.home.components.mistakeparts

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.specialized.training.R

/**
 * 错题本首页: 每个专项一行 (名称, 错题数)
 */
class MistakePartsComponent(private val context: Context, private val parent: ViewGroup, block: Events.() -> Unit) {

    private val events = Events().apply(block)

    class Events {
        internal var itemClick: (Int, String, Boolean) -> Unit = { _, _, _ -> }

        fun onItemClick(action: (sectionType: Int, sectionTypeName: String, hasMistakes: Boolean) -> Unit) { itemClick = action }
    }

    fun render(parts: List<VModelMistakePart>) {
        parent.removeAllViews()
        for (part in parts) {
            val row = LayoutInflater.from(context).inflate(R.layout.biz_specialized_training_item_part, parent, false)
            row.findViewById<TextView>(R.id.part_tv_title).text = part.labelTitle
            row.findViewById<TextView>(R.id.part_tv_label).text = part.labelMistakeNum
            // The host gets the row's labelTitle and whether the part has any mistakes.
            row.setOnClickListener { events.itemClick(part.sectionType, part.labelTitle, part.isMistakeExisted) }
            parent.addView(row)
        }
    }
}
