/*
 * Turns section models into home-page view data. Each section gets a small square color logo
 * chosen by its type, and a reading section becomes tips built from its content.
 */
package com.solvilix.biz.homework.home.mapper

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.solvilix.biz.homework.common.api.model.ReadingSection
import com.solvilix.biz.homework.common.api.model.Section
import com.solvilix.biz.homework.home.components.reading.VModelReadingTips
import com.solvilix.biz.homework.home.components.sections.VModelSectionItem

object SectionItemMapper {
    /** 每种题型一个颜色的小标: 0 听力, 1 阅读, 2 翻译, 3 写作 */
    private val COLORS = mapOf(0 to "#4CAF50", 1 to "#2196F3", 2 to "#FF9800", 3 to "#9C27B0")

    fun toItems(sections: List<Section>, context: Context): List<VModelSectionItem> = sections.map {
        // A type outside 0 to 3 falls back to grey instead of failing.
        val logo = ColorDrawable(Color.parseColor(COLORS[it.type] ?: "#999999")).apply {
            // 8 dp converted to pixels and truncated, e.g. 24 px at density 3.0.
            val size = (8 * context.resources.displayMetrics.density).toInt()
            setBounds(0, 0, size, size)
        }
        VModelSectionItem(it.sectionId, it.type, it.title, logo)
    }
}

object ReadingTipsMapper {
    fun toTips(section: ReadingSection): VModelReadingTips = VModelReadingTips(section.content)
}
