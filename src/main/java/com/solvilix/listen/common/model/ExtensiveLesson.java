/*
 * Holds one lesson's metadata, media links, share text and counts, and reports whether the lesson
 * is audio only.
 */
package com.solvilix.listen.common.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class ExtensiveLesson {

  public String id;
  public String title;
  public int status;
  public String audio;
  public String video;
  public boolean isTrending;
  public String subtitleContent;
  public String tag;
  public String subtitle;
  public String shareTitle;
  public String shareDescription;
  public String shareUrl;
  public int wordsCount;
  public int sentencesCount;
  public String courseId;
  public String type;
  public long length;

  /**
   * Compares the type with "AUDIO" case-sensitively. A null type returns false rather than
   * throwing.
   */
  public boolean isAudioOnly() {
    return TextUtils.equals(type, "AUDIO");
  }
}
