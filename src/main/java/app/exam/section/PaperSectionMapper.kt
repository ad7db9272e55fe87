/*
 * Converts each object of a PaperSectionWrapper into a VModelSection carrying its title, id and
 * one of three section icons chosen in rotation by position.
 */
package app.exam.section

import android.content.Context
import com.solvilix.listen.R
import com.solvilix.biz.base.ktx.getDrawableCompat
import com.solvilix.biz.exam.plan.common.api.model.PaperSectionWrapper
import com.solvilix.biz.exam.plan.paper.listen.section.components.section.VModelSection

fun PaperSectionWrapper.toVModelSections(context: Context): List<VModelSection> {
    val iconA = context.getDrawableCompat(R.drawable.biz_exam_plan_icon_paper_section_a)
    val iconB = context.getDrawableCompat(R.drawable.biz_exam_plan_icon_paper_section_b)
    val iconC = context.getDrawableCompat(R.drawable.biz_exam_plan_icon_paper_section_c)
    val icons = arrayListOf(iconA, iconB, iconC)
    // Index 4 gives 4 % 3 = 1, so icon B; an empty objects list yields an empty result.
    return this.objects.mapIndexed { index, item ->
        VModelSection(item.title, icons[index % icons.size]!!, item.id)
    }
}
