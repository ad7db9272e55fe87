/*
 * Builds subtitle cues from a lesson's sentences and marks the ones the user liked. parse loads
 * the lesson's like list once, then maps every sentence through buildSubtitle. buildSubtitle
 * copies the text and translation, converts the start and end strings to milliseconds, sets the
 * revision from the sequence, and bolds the cue when a liked entry shares that sequence.
 */
package com.solvilix.listen.learning.grammy.utils

import android.annotation.SuppressLint
import android.content.Context
import app.subtitle.vocab.BaseSubtitleRenderer
import app.subtitle.vocab.SubtitleSentence
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.api.service.OfflineExtensiveApiService
import com.solvilix.listen.learning.extensive.model.LessonSentence
import com.solvilix.tools.media.widget.subtitle.SubtitleCue
import rx.Observable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

private fun isLiked(
  subtitle: BaseSubtitleRenderer,
  likeSentences: List<ExtensiveApi.LikeSentence>?,
): Boolean {
  // A null or empty like list leaves every cue unbolded.
  if (!likeSentences.isNullOrEmpty()) {
    for (likeSentence in likeSentences) {
      if (subtitle.getRevision() == likeSentence.sequence) {
        return true
      }
    }
  }
  return false
}

fun parse(context: Context, lessonId: String, lessonSentences: List<LessonSentence>): Observable<List<SubtitleCue>> {
  val dateFormat = SimpleDateFormat("HH:mm:ss,SSS", Locale.US)
  // GMT keeps Date.time equal to the elapsed time, so "00:01:02,500" becomes 62500 ms.
  dateFormat.timeZone = TimeZone.getTimeZone("GMT")
  val likeSentencesObservable =
    OfflineExtensiveApiService.getInstance().getLikeSentenceList(lessonId)

  // Sentences are built only after the like list arrives, and all cues are emitted together as one
  // list.
  return likeSentencesObservable.flatMap { likeSentences ->
    Observable.from(lessonSentences)
      .map { lessonSentence -> 
        buildSubtitle(dateFormat, lessonSentence, likeSentences)
      }
      .toList()
  }
}

@SuppressLint("RestrictedApi")
private fun buildSubtitle(
  sdf: SimpleDateFormat,
  lessonSentence: LessonSentence,
  likeSentences: List<ExtensiveApi.LikeSentence>,
): SubtitleCue {
  val subtitle = SubtitleSentence(lessonSentence)
  subtitle.content = lessonSentence.content
  subtitle.translation = lessonSentence.translation
  subtitle.start = parseTimestamp(sdf, lessonSentence.start)
  subtitle.end = parseTimestamp(sdf, lessonSentence.end)
  val end = subtitle.end
  // Thrown inside map, this ends the whole stream with an error instead of skipping the sentence.
  if (subtitle.start < 0 || end < 0) {
    throw ParseException("Invalid timestamp", 0)
  }
  // Must come before isLiked, which compares each liked sequence against this revision.
  subtitle.revision = lessonSentence.sequence
  subtitle.isBold = isLiked(subtitle, likeSentences)
  return subtitle
}

private fun parseTimestamp(sdf: SimpleDateFormat, timestampString: String): Long {
  val timestamp = sdf.parse(timestampString)!!
  return timestamp.time
}
