/*
 * Maps each mistake-book part to a row model. Four wrong questions give the label 4 道错题, and the
 * has-mistakes flag is true only when the count is above zero.
 */
package com.solvilix.biz.specialized.training.mistake.home.mapper

import android.content.Context
import android.text.SpannedString
import com.solvilix.biz.specialized.training.common.api.model.MistakePartWrapper
import com.solvilix.biz.specialized.training.mistake.home.components.mistakeparts.VModelMistakePart

object MistakePartMapper {
    fun map(wrapper: MistakePartWrapper, context: Context): List<VModelMistakePart> = wrapper.sections.map {
        VModelMistakePart(it.sectionType, it.sectionTypeName, it.iconUrls,
            SpannedString("${it.wrongQuestionAmount} 道错题"), it.wrongQuestionAmount > 0)
    }
}
