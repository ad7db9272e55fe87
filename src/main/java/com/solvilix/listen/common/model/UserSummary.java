/*
 * Totals of listened, spoken and all sentences, topic and lesson counts, and used-time figures.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class UserSummary {

  public int listenSentenceCount;
  public int speakSentenceCount;
  public int totalSentenceCount;
  public long totalUsedTime;
  public int topicCount;
  public int lessonCount;
  public long listenUsedTime;
  public long grammyUsedTime;
}
