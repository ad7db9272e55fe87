/*
 * Immutable row data for one hot word: its text, a styled phonetic, a definition, audio sources,
 * two ids and three display flags.
 */
package com.solvilix.biz.specialized.training.guide.components.hotword

import android.text.Spanned

/**
 * The phonetic and both ids have no defaults, so every construction must supply them; the flags
 * default to false.
 */
data class VModelHotWordItem(
    val word: String = "",
    val phonetic: Spanned,
    val definition: String = "",
    val audioName: String = "",
    val audioUrls: List<String> = emptyList(),
    val learningId: Long,
    val vocabularyId: Long,
    val isWordAdded: Boolean = false,    // 是否加词
    val isDividerLineVisible: Boolean = false, // 分割线是否显示
    val isAudioVisible: Boolean = false, // 发音按钮是否显示
) : VModelHotWordBase()
