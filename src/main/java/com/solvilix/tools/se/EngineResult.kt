/*
 * Holds an integer total score and per-word results, each a double score with a half-open
 * character range.
 */
package com.solvilix.tools.se

/**
 * 一次评分: 总分和参考内容里每个词的得分及其位置 [startIndex, endIndex)
 */
class EngineResult(@JvmField val score: Int, @JvmField val phraseResults: List<PhraseResult>) {

    class PhraseResult(@JvmField val gopOfPhrase: Double, @JvmField val startIndex: Int, @JvmField val endIndex: Int)
}
