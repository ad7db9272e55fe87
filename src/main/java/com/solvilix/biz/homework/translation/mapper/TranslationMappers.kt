/*
 * Maps one translation section to the data for each component on the translation page. Each
 * function reads only its own fields of the section, so they can be called in any order.
 */
package com.solvilix.biz.homework.translation.mapper

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.solvilix.biz.homework.common.api.model.TranslationSection
import com.solvilix.biz.homework.components.audio.analysis.VModelAudioAnalysis
import com.solvilix.biz.homework.components.directions.VModelDirections
import com.solvilix.biz.homework.components.essay.VModelEssay
import com.solvilix.biz.homework.components.popuptip.VModelPopupTip
import com.solvilix.biz.homework.translation.components.hint.VModelTranslationHint

/** 翻译题: 要译的原文, 老师讲解, 词汇提示, 写作提示, 写完后看的参考译文 */
fun directions(section: TranslationSection): VModelDirections =
    VModelDirections("Directions", section.content, "", "", section.source, section.description)

/**
 * context is not read. The icon is transparent and the title size is 16f.
 */
fun audio(section: TranslationSection, context: Context): VModelAudioAnalysis =
    VModelAudioAnalysis("老师讲解", ColorDrawable(Color.TRANSPARENT), 16f, section.knowledgeAvatarUrl, section.knowledgeAudioUrls,
        section.knowledgeAudioName, section.knowledgeAudioLength)

/**
 * Starts closed, so the vocabulary stays hidden until its title is tapped.
 */
fun popupTips(section: TranslationSection): VModelPopupTip = VModelPopupTip("词汇提示", true, section.vocabularies)

/**
 * An empty writingTip hides the hint component.
 */
fun hint(section: TranslationSection): VModelTranslationHint = VModelTranslationHint(section.writingTip)

fun essay(section: TranslationSection): VModelEssay = VModelEssay("参考译文", section.modelEssay)
