/*
 * Connects a Holder of the answer detail list to three views: its question text, the LinearLayout
 * that receives one row per choice, and the correct-answer text. unbind clears all three.
 */
package com.solvilix.listen.learning.intensive.news.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvilix.listen.R;

public class NewsAnswerDetailAdapter$Holder_ViewBinding implements Unbinder {
  private NewsAnswerDetailAdapter.Holder target;

  @UiThread
  public NewsAnswerDetailAdapter$Holder_ViewBinding(NewsAnswerDetailAdapter.Holder target,
      View source) {
    this.target = target;

    // If an id is missing or its view has the wrong type, the lookup throws with the quoted field
    // name.
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
    target.answerList = Utils.findRequiredViewAsType(source, R.id.answer_list, "field 'answerList'", LinearLayout.class);
    target.correctAnswer = Utils.findRequiredViewAsType(source, R.id.correct_answer, "field 'correctAnswer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAnswerDetailAdapter.Holder target = this.target;
    // Nulling target first makes any later unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question = null;
    target.answerList = null;
    target.correctAnswer = null;
  }
}
