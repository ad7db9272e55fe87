/*
 * Turns speech-evaluation results into colored text and converts score details to and from JSON
 * with Gson. Stored score details come either as a JSON list of SpeakScoreDetail or as one
 * SpeakScoreDetailV2 object; parseDetails accepts both and reduces V2 error words to
 * offset/content pairs. The rendering methods first color the whole text by score, then paint
 * errorColor over each detail range that fits inside the text. SpanHolder keeps a spannable
 * together with a tag for the last input applied, so re-applying the same transcript or audio
 * leaves the existing spans alone.
 */
package com.solvilix.listen.learning.extensive.practice.speak

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine
import com.solvilix.listen.R
import com.solvilix.listen.common.model.SpeakScoreDetail
import com.solvilix.listen.common.model.SpeakScoreDetailV2
import com.solvilix.listen.common.model.SpeakSentenceRecord
import com.solvilix.listen.misc.cview.WordSelectionView

class SpeechResultHelper(context: Context) {

    /**
     * Reified List<SpeakScoreDetail> type, so Gson builds SpeakScoreDetail items rather than
     * generic maps despite erasure.
     */
    private val listType = ScoreDetailListType().type
    private val gson = Gson()
    private val errorColor = ContextCompat.getColor(context, R.color.color_f17e7e)
    private val correctColor = ContextCompat.getColor(context, R.color.color_28bea0)
    private val defaultColor = ContextCompat.getColor(context, R.color.color_333333_ccffffff)

    private class ScoreDetailListType : TypeToken<List<SpeakScoreDetail>>()

    /**
     * raw keeps the unstyled text, and spannable is built from it once; tag records the transcript
     * or user audio last applied.
     */
    class SpanHolder(val raw: CharSequence, tag: Any? = null) {
        val spannable = SpannableStringBuilder(raw)
        var tag: Any? = tag
            private set

        fun setTag(tag: Any?) {
            this.tag = tag
        }
    }

    /**
     * Skips all work when the tag equals this result. Otherwise it resets the spans, paints a base
     * color over the whole text and recolors only phrases with index 0 or 3.
     */
    fun applySpeechResult(span: SpanHolder, result: ISpeechEngine.Transcript) {
        if (span.tag == result) {
            return
        }

        span.spannable.clearSpans()
        // The tag is set before styling, so a phrase range that throws below still counts as
        // applied for the next identical call.
        span.setTag(result)

        span.spannable.setSpan(
            ForegroundColorSpan(-3487030),
            0,
            span.spannable.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
        )
        // setSpan throws on a range outside the text; the catch drops the remaining phrases and
        // keeps any spans already set.
        try {
            for (phrase in result.phrases) {
                when (phrase.index) {

                    0 -> {
                        span.spannable.setSpan(
                            ForegroundColorSpan(-13125441),
                            phrase.start,
                            phrase.end,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                        )
                    }

                    3 -> {
                        span.spannable.setSpan(
                            ForegroundColorSpan(-40874),
                            phrase.start,
                            phrase.end,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                        )
                    }

                    else -> {}
                }
            }
        } catch (e: Throwable) {
        }
    }

    fun renderDetailText(
        content: String,
        scoreRecord: SpeakSentenceRecord,
        textView: WordSelectionView,
    ) {
        // With score 0 only the text color changes, and the view keeps whatever content it had.
        if (scoreRecord.score == 0) {
            textView.setTextColor(errorColor)
            return
        }
        textView.setTextColor(defaultColor)
        val spannableString = SpannableStringBuilder(content)
        // A null or blank detail string leaves the view content untouched, with the default color.
        scoreRecord.scoreDetail?.let {
            if (it.isNotBlank()) {
                val scoreDetail = parseDetails(it)
                if (!scoreDetail.isNullOrEmpty()) {
                    try {
                        for (item in scoreDetail) {
                            val start = item.offset
                            val end = item.offset + (item.content?.length ?: 0)
                            if (!item.content.isNullOrEmpty() && end <= content.length) {
                                spannableString.setSpan(
                                    ForegroundColorSpan(errorColor),
                                    start,
                                    end,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE,
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // A detail string that parses to an empty list still sets the content, just
                    // without error spans.
                    textView.setContent(spannableString)
                } else {
                    textView.setContent(spannableString)
                }
            }
        }
    }

    fun renderCorrectText(
        content: String,
        scoreRecord: SpeakSentenceRecord,
        textView: WordSelectionView,
    ) {
        if (scoreRecord.score == 0) {
            textView.setTextColor(errorColor)
            return
        }
        textView.setTextColor(correctColor)
        scoreRecord.scoreDetail?.let {
            if (it.isNotBlank()) {
                // Only the list form is read here: an object-form string fails to parse, and only
                // the text color changes.
                val scoreDetail = try {
                    gson.fromJson<List<SpeakScoreDetail>>(it, listType)
                } catch (e: Exception) {
                    null
                }

                if (!scoreDetail.isNullOrEmpty()) {
                    val spannableString = SpannableStringBuilder(content)
                    try {
                        for (item in scoreDetail) {
                            val start = item.offset
                            val end = item.offset + (item.content?.length ?: 0)
                            if (!item.content.isNullOrEmpty() && end <= content.length) {
                                spannableString.setSpan(
                                    ForegroundColorSpan(errorColor),
                                    start,
                                    end,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE,
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    textView.setContent(spannableString)
                }
            }
        }
    }

    fun highlightRecord(span: SpanHolder, record: SpeakSentenceRecord) {
        // Keyed on userAudio, so a new recording of the same sentence is restyled while a repeat
        // call is skipped.
        if (span.tag == record.userAudio) {
            return
        }

        span.spannable.clearSpans()
        span.setTag(record.userAudio)

        // The base color covers raw.length, the same length as spannable, because spannable was
        // built from raw.
        span.spannable.setSpan(
            ForegroundColorSpan(
                if (record.score == 0) errorColor else correctColor,
            ),
            0,
            span.raw.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
        )

        record.scoreDetail?.let { scoreDetailJson ->
            if (scoreDetailJson.isNotBlank()) {
                val scoreDetails = parseDetails(scoreDetailJson)
                try {
                    scoreDetails?.forEach { item ->
                        val start = item.offset
                        val end = item.offset + (item.content?.length ?: 0)
                        if (!item.content.isNullOrEmpty() && end <= span.spannable.length) {
                            span.spannable.setSpan(
                                ForegroundColorSpan(errorColor),
                                start,
                                end,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE,
                            )
                        }
                    }
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * Returns null for null, empty or malformed JSON instead of throwing.
     */
    fun parseScoreV2(json: String?): SpeakScoreDetailV2? {
        return if (json.isNullOrEmpty()) {
            null
        } else {
            try {
                gson.fromJson(json, SpeakScoreDetailV2::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Serializes the detail and pairs it with the score, ready to be stored together.
     */
    fun packScoreV2(score: Int, speakScoreDetail: SpeakScoreDetailV2): Pair<Int, String> {
        val json = gson.toJson(speakScoreDetail)
        return score to json
    }

    fun packErrorPhrases(
        score: Int,
        results: List<ISpeechEngine.ErrorPhrase>,
    ): Pair<Int, String> {
        val json = gson.toJson(results)
        return score to json
    }

    /**
     * Returns the indexes of space-separated words in sentence whose start offset matches a detail
     * offset, or every index when accuracy is 0. A blank wrongWord gives null, even when accuracy
     * is 0.
     */
    fun findWrongWordIndexes(
        accuracy: Int,
        wrongWord: String,
        sentence: String,
    ): List<Int>? {
        if (wrongWord.isBlank()) {
            return null
        }
        val scoreDetails = try {
            gson.fromJson<List<SpeakScoreDetail>>(wrongWord, listType)
        } catch (e: Exception) {
            null
        }
        // Splits on single spaces; a double space yields an empty part of length 0, and the +1
        // still keeps the offsets aligned.
        val parts = sentence.split(" ")
        val indexes = mutableListOf<Int>()
        var startOffset = 0

        parts.forEachIndexed { index, word ->
            if (accuracy == 0) {
                indexes.add(index)
            } else {
                // Unparseable JSON gives null here, so the result is an empty list. Two details
                // with the same offset add the index twice.
                scoreDetails?.forEach {
                    if (it.offset == startOffset) {
                        indexes.add(index)
                    }
                }
                startOffset += word.length + 1
            }
        }
        return indexes
    }

    private fun parseDetails(json: String): List<SpeakScoreDetail>? {
        if (json.isBlank()) {
            return null
        }

        // Only a string whose first character is "[" is read as a list; anything else, including a
        // list with leading whitespace, goes to the V2 path.
        return if (json.startsWith("[")) {
            try {
                gson.fromJson<List<SpeakScoreDetail>>(json, listType)
            } catch (e: Exception) {
                null
            }
        } else {
            val scoreDetailV2 = parseScoreV2(json)
            // Only offset and content carry over from each V2 error word; a V2 string without
            // errorWords yields null.
            scoreDetailV2?.errorWords?.map {
                val scoreDetail = SpeakScoreDetail()
                scoreDetail.offset = it.offset
                scoreDetail.content = it.content
                scoreDetail
            }
        }
    }
}
