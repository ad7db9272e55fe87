/*
 * Converts a dictionary lookup response into a flat word model, and that model into the Search
 * object. toVocabulary takes phonetics and audio URLs for both accents from the first audio entry,
 * with empty lists where parts are missing. toSearch copies those fields back into Search's nested
 * types.
 */
package com.solvilix.bay.biz.wordsearching.widget.utils

import android.content.Context
import com.solvilix.biz.common.api.V3VocabularyApi
import com.solvilix.community.model.Pronunciations
import com.solvilix.community.model.Search

/**
 * 查词结果 (v3 VocData) 转成查词面板和词表用的模型
 */
object VocabularyConverter {

    /** 一个查到的单词: numberId 为数字 id, 没有数字 id 时为 0 */
    class SearchedVocabulary(
        val numberId: Long,
        val word: String,
        val definitions: List<V3VocabularyApi.Def>,
        val ipaUk: String?,
        val ipaUs: String?,
        val audioUk: List<String>,
        val audioUs: List<String>,
        val audioName: String?
    )

    @JvmStatic
    fun toVocabulary(data: V3VocabularyApi.VocData?): SearchedVocabulary? {
        /**
         * Null data, or a word that is missing or empty, yields null, so callers must handle
         * having no result.
         */
        if (data == null || data.content.isNullOrEmpty()) return null
        /**
         * Only the first audio entry is used; any others are ignored.
         */
        val audio = data.audios?.firstOrNull()
        /**
         * A missing or non-numeric id becomes 0: "42" gives 42, "abc" gives 0. The audio name uses
         * the US name first and falls back to the UK one.
         */
        return SearchedVocabulary(
            numberId = data.id?.toLongOrNull() ?: 0L,
            word = data.content,
            definitions = data.definitions?.cn ?: emptyList(),
            ipaUk = audio?.uk?.ipa,
            ipaUs = audio?.us?.ipa,
            audioUk = audio?.uk?.urls ?: emptyList(),
            audioUs = audio?.us?.urls ?: emptyList(),
            audioName = audio?.us?.name ?: audio?.uk?.name
        )
    }

    /** 转成查词结果 (Search); 没有单词时为 null. extra 暂不用 */
    @JvmStatic
    fun toSearch(context: Context, vocabulary: SearchedVocabulary?, extra: Any?): Search? {
        // context and extra are not read.
        if (vocabulary == null) return null
        val search = Search()
        search.id = vocabulary.numberId
        search.content = vocabulary.word
        search.pronunciations = Pronunciations().apply {
            us = vocabulary.ipaUs
            uk = vocabulary.ipaUk
        }
        // Definition objects are created through the inner classes of this search instance.
        search.definitions = search.WordsDefinitions().apply {
            cn = vocabulary.definitions.map { def ->
                search.Definition().apply {
                    pos = def.pos
                    defn = def.def
                }
            }
            // English definitions are always empty, because the word model keeps only the Chinese
            // ones.
            en = emptyList()
        }
        search.audioAddresses = search.AudioAddresses().apply {
            us = vocabulary.audioUs
            uk = vocabulary.audioUk
        }
        search.audioName = vocabulary.audioName
        return search
    }
}
