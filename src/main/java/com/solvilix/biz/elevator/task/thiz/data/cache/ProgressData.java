/*
 * Holds one saved snapshot of a question set's progress: its cached questions, the ids of finished
 * questions, a word list and the time used, as read from and written to the progress caches.
 */
package com.solvilix.biz.elevator.task.thiz.data.cache;

import com.solvilix.base.http.Model;
import com.solvilix.biz.elevator.sdk.QuestionCache;

import java.util.ArrayList;
import java.util.List;

public class ProgressData extends Model {
  public List<QuestionCache> questionCaches = new ArrayList<QuestionCache>();
  // 记录用户哪些题目已经完成
  public List<String> finishedQuestionIds = new ArrayList<String>();
  public List<String> wordList = new ArrayList<String>();
  public long timeUsed;

  /**
   * Stores the given list references directly, so the field defaults are discarded and a null
   * argument leaves that field null.
   */
  public ProgressData(List<QuestionCache> questionCaches, List<String> finishedQuestionIds, long timeUsed, List<String> wordList) {
    this.questionCaches = questionCaches;
    this.finishedQuestionIds = finishedQuestionIds;
    this.wordList = wordList;
    this.timeUsed = timeUsed;
  }
}
