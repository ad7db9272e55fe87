/*
 * Aligns word timing for a sentence: alignWordTimes walks the space-split content and rawWords
 * together and replaces rawWords, using parseTimeMillis for the offset.
 */
package com.solvilix.listen.learning.paragraph.sentence

import com.solvilix.listen.learning.paragraph.api.ParagraphApi
import charset.CharClassUtil

object SentenceCopier {


    // Keeps the raw words found in the space-split content (skipping single break chars)
    // and shifts their times by the sentence start.
    fun alignWordTimes(sentence: ParagraphApi.Sentence): ParagraphApi.Sentence {
        val filterWords = ArrayList<ParagraphApi.Word>()
        val spaceWords = sentence.content.split(" ")
        var i = 0
        var rawWordsIndex = 0
        val sentenceStartTime = parseTimeMillis(sentence.start)
        // The raw index advances on every pass, but the token index advances only on a match,
        // which is a substring test. Raw words left over when the tokens run out are dropped. For
        // the content "Hi, there" and raw words Hi, ",", there: Hi matches "Hi,", then "," fails
        // against "there" and is skipped, then there matches.
        while (i < spaceWords.size && rawWordsIndex < sentence.rawWords.size) {
            val word = spaceWords[i]
            val rawWord = sentence.rawWords[rawWordsIndex]
            if (word.contains(rawWord.text) && !isPunctuation(rawWord.text)) {
                filterWords.add(
                    ParagraphApi.Word(
                        rawWord.start + sentenceStartTime.toInt(),
                        rawWord.end + sentenceStartTime.toInt(), word, rawWord.text
                    )
                )
                i++
            }
            rawWordsIndex++
        }
        // The input sentence is changed in place, and the same object is returned.
        sentence.rawWords = filterWords
        return sentence
    }

    private fun isPunctuation(word: String): Boolean {
        if (word.length > 1) {
            return false
        }
        // Only single UTF-16 units reach this check; an empty text throws at codePointAt(0).
        return CharClassUtil.isLineBreakChar(word.codePointAt(0))
    }

    // Parses "hh:mm:ss,SSS" into milliseconds.
    fun parseTimeMillis(time: String): Long {
        val split: List<String> =
            time.split(":", ",")
        // Example: "01:02:03,456" gives 3600000 + 120000 + 3000 + 456 = 3723456. Input with fewer
        // than four parts throws.
        return split[0].toLong() * 3600000 + split[1].toLong() * 60000 + split[2].toLong() * 1000 + split[3].toLong()
    }
}
