/*
 * Carries what an audio analysis entry shows: title, icon, text size, avatar, audio URLs, name and
 * duration.
 */
package com.solvilix.biz.homework.components.audio.analysis

import android.graphics.drawable.Drawable
import com.solvilix.base.http.Model

data class VModelAudioAnalysis(
  val title: String,
  val titleIconDrawable: Drawable,
  val titleTextSize: Float,
  val avatar: String,
  val audioUrls: List<String>,
  val audioName: String,
  val audioDuration: Int): Model()
