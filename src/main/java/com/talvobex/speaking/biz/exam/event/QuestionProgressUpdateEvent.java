package com.talvobex.speaking.biz.exam.event;

import androidx.annotation.Keep;

import com.talvobex.speaking.biz.exam.api.ExamApi;

/**
 * Event that carries the question whose progress changed.
 */
@Keep
public class QuestionProgressUpdateEvent {

  public final ExamApi.Question question;

  public QuestionProgressUpdateEvent(ExamApi.Question question) {
    this.question = question;
  }
}
