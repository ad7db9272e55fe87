/*
 * Turns a training section and its looked-up words into view models for the guide page's label,
 * hot-word list and bottom intro-video block. Most fields are copied straight across. The derived
 * values are the count text, the leading head entry of the hot-word list, and the per-word fields.
 */
package com.solvilix.biz.specialized.training.guide.mapper

import android.content.Context
import android.text.SpannedString
import com.solvilix.biz.specialized.training.common.api.model.TrainingSection
import com.solvilix.biz.specialized.training.guide.components.bottom.VModelGuideBottom
import com.solvilix.biz.specialized.training.guide.components.hotword.VModelHotWordBase
import com.solvilix.biz.specialized.training.guide.components.hotword.VModelHotWordHead
import com.solvilix.biz.specialized.training.guide.components.hotword.VModelHotWordItem
import com.solvilix.biz.specialized.training.guide.components.label.VModelGuideLabel
import com.solvilix.community.model.Search

object GuideLabelMapper {
    /**
     * The count comes from the sp question list, so 12 questions give 本节 12 题.
     */
    fun map(section: TrainingSection): VModelGuideLabel =
        VModelGuideLabel(section.title, "本节 ${section.sp.questions.size} 题")
}

object HotWordDataMapper {
    /** 开头一行标题, 其后每个词一行 */
    fun map(context: Context, words: List<Search>): List<VModelHotWordBase> =
        listOf<VModelHotWordBase>(VModelHotWordHead) + mapToWordsItemData(context, words)
}

object BottomDataMapper {
    fun map(section: TrainingSection): VModelGuideBottom = VModelGuideBottom(
        section.introVideo.title,
        section.introVideo.videoUrls,
        section.introVideo.coverUrls,
        section.introVideo.intro
    )
}

/**
 * 查词结果转成热点词的行; 没有内容的查词结果不列出. 有学习记录 (learningId > 0) 的词算已加入学习
 */
fun mapToWordsItemData(context: Context, words: List<Search>): List<VModelHotWordItem> {
    // Divider flags are computed against this filtered list, so the last shown word never has one.
    val shown = words.filter { !it.content.isNullOrEmpty() }
    return shown.mapIndexed { index, search ->
        val audioUrls = search.audioAddresses?.us ?: emptyList()
        // Phonetic abc becomes /abc/. A definition with pos n. and defn 苹果 becomes n. 苹果, and
        // definitions are joined with semicolons. Only US audio is used, and the audio button
        // shows only when a URL exists.
        VModelHotWordItem(
            word = search.content,
            phonetic = SpannedString(search.pronunciations?.us?.let { "/$it/" } ?: ""),
            definition = search.definitions?.cn?.joinToString("; ") { "${it.pos ?: ""} ${it.defn ?: ""}".trim() } ?: "",
            audioName = search.audioName ?: "",
            audioUrls = audioUrls,
            learningId = search.learningId,
            vocabularyId = search.id,
            isWordAdded = search.learningId > 0,
            isDividerLineVisible = index < shown.size - 1,
            isAudioVisible = audioUrls.isNotEmpty()
        )
    }
}
