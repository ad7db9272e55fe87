/*
 * Returns true when every word (letters, digits, apostrophes) of the text lies inside some span
 * whose index is 0. Text with no words returns true.
 */
package com.talvobex.speaking.biz.selvodex.se

import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine

/**
 * 判断参考文本是否已全部读对: 文本中的每个单词都落在某个 MatchTag 为 0 (已匹配) 的词区间内.
 */
internal object PhraseMatcher {
    private val WORD = Regex("[A-Za-z0-9']+")

    fun allMatched(text: String, phrases: List<ISpeechEngine.Span2>): Boolean =
        WORD.findAll(text).all { word ->
            phrases.any { it.index == 0 && it.start <= word.range.first && word.range.last < it.end }
        }
}
