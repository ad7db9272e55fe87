/*
 * Stores speech evaluation errors as JSON with their score, then turns that JSON back into the
 * indexes of the misread words in a sentence. packErrorPhrases produces the stored form, and
 * findWrongWordIndexes reads it back.
 */
package com.solvilix.listen.learning.extensive.practice.speak

import android.content.Context
import com.solvilix.base.http.Model
import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine

/**
 * 口语评测结果与句子的对应: 打包上传的分数和 score_detail (错读词组的 JSON), 再从 score_detail 找出错读的词
 */
class ScoreSpanRenderer(private val context: Context) {

    fun packErrorPhrases(score: Int, errors: List<ISpeechEngine.ErrorPhrase>): Pair<Int, String> {
        return Pair(score, Model.toJson(errors))
    }

    /**
     * 错读词组在 sentence 里的位置换成第几个词 (按空格分词); 没有评测详情时为 null
     */
    fun findWrongWordIndexes(score: Int, scoreDetail: String?, sentence: String): List<Int>? {
        // Both null and empty detail give null, not an empty list. JSON that Model cannot parse
        // also gives null.
        if (scoreDetail.isNullOrEmpty()) return null
        val errors = Model.fromJsonToList(scoreDetail, ISpeechEngine.ErrorPhrase::class.java) ?: return null
        return errors.map { error ->
            sentence.substring(0, error.offset.coerceIn(0, sentence.length)).count { it == ' ' }
        }.distinct()
    }
}
