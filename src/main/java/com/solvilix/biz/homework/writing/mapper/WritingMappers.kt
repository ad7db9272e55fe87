/*
 * Top-level functions that pass a writing section, plus a step for three of them, straight to the
 * matching WritingComponentData converter and return its view model as is. They keep no state and
 * check nothing, so the converters' handling of null or mismatched input applies unchanged.
 */
package com.solvilix.biz.homework.writing.mapper

import android.content.Context
import com.solvilix.biz.homework.common.api.model.WritingSection
import com.solvilix.biz.homework.common.api.model.WritingStep
import com.solvilix.biz.homework.components.directions.VModelDirections
import com.solvilix.biz.homework.components.essay.VModelEssay
import com.solvilix.biz.homework.writing.components.paragraph.VModelParagraph
import com.solvilix.biz.homework.writing.components.step.VModelStep
import com.solvilix.biz.homework.writing.data.WritingComponentData

fun toDirectionsData(section: WritingSection): VModelDirections = WritingComponentData.toDirections(section)

/**
 * Only the step conversion needs a Context, and it is handed on untouched.
 */
fun toStepData(section: WritingSection, context: Context, step: WritingStep): VModelStep =
    WritingComponentData.toStep(section, context, step)

fun toParagraphData(section: WritingSection, step: WritingStep): VModelParagraph = WritingComponentData.toParagraph(section, step)

fun toEssayData(section: WritingSection, step: WritingStep): VModelEssay = WritingComponentData.toEssay(section, step)
