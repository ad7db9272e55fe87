/*
 * Builds the top bar labels: the section title, and a progress line of current position over
 * total.
 */
package com.solvilix.biz.specialized.training.task.training.transform

import android.text.SpannedString
import com.solvilix.biz.specialized.training.common.api.model.TrainingSection
import com.solvilix.biz.specialized.training.task.training.components.top.VModelTaskTopLabel

internal object TrainingTopTransformer {
    /** 进度 "2/3", 做过题后加上答对的题数 (状态 2 为答对) */
    fun transform(section: TrainingSection, index: Int): VModelTaskTopLabel {
        val questions = section.sp.questions
        val answered = questions.count { it.userStatus != 0 }
        val right = questions.count { it.userStatus == 2 }
        // For example, index 1 of 3 questions, with one answered right and one wrong, gives "2/3
        // 答对 1/2".
        val progress = "${index + 1}/${questions.size}" + if (answered > 0) "  答对 $right/$answered" else ""
        return VModelTaskTopLabel(section.title, SpannedString(progress))
    }
}
