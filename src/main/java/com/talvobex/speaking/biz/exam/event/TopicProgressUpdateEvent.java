/*
 * Immutable event carrying one exam topic; Keep preserves the class through code shrinking.
 */
package com.talvobex.speaking.biz.exam.event;

import androidx.annotation.Keep;

import com.talvobex.speaking.biz.exam.api.ExamApi;

@Keep
public class TopicProgressUpdateEvent {

  public final ExamApi.Topic topic;

  public TopicProgressUpdateEvent(ExamApi.Topic topic) {
    this.topic = topic;
  }
}
