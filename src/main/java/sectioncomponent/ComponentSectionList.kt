/*
 * Fills a container with one row per exam section, each showing the section's icon and title, and
 * reports taps through the callback passed to the constructor. Rendering clears the container
 * first, so calling it again replaces the rows instead of adding to them.
 */
package sectioncomponent

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solvilix.biz.exam.plan.paper.listen.section.components.section.VModelSection
import com.solvilix.listen.R

/**
 * 试卷的 Section 列表: 每项一个图标和标题; 点击一项时交出全部 Section 的 id 和标题, 以及点中的位置
 */
class ComponentSectionList(
    private val activity: Activity,
    private val containerView: ViewGroup,
    private val onNavigateToSection: (sectionIds: List<String>, sectionTitle: List<String>, sectionIndex: Int) -> Unit
) {

    fun renderSections(sections: List<VModelSection>) {
        containerView.removeAllViews()
        // The id and title lists are built once and shared by every row's click handler. Tapping
        // the second of three rows passes all three ids and titles with index 1.
        val ids = sections.map { it.id }
        val titles = sections.map { it.title }
        val inflater = LayoutInflater.from(activity)
        sections.forEachIndexed { index, section ->
            val view = inflater.inflate(R.layout.biz_exam_plan_item_listen_section, containerView, false)
            view.findViewById<ImageView>(R.id.listen_section_iv_icon).setImageDrawable(section.icon)
            view.findViewById<TextView>(R.id.listen_section_tv_title).text = section.title
            view.setOnClickListener { onNavigateToSection(ids, titles, index) }
            containerView.addView(view)
        }
    }
}
