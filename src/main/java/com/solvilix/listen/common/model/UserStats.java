/*
 * Counters for finished sentences and finished article sentences, plus current and accumulated
 * scores.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

public class UserStats extends Model {

  public int finishedSentences;
  public int finishedArticleSentences;
  public int numScore;
  public int accumulatedNumScore;
}
