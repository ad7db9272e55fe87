/*
 * Binds a quiz answer row's question text, choice container and correct-answer text by id into a
 * NewsAnswerDetailAdapter.Holder. Each lookup is required and type-checked, so a missing or
 * mistyped id throws while the binding is built. unbind clears target first, so a second call
 * throws IllegalStateException.
 */
package com.solvilix.listen.learning.news.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvilix.listen.R;

public class NewsAnswerDetailAdapter$Holder_ViewBinding implements Unbinder {
    private NewsAnswerDetailAdapter.Holder target;

    @UiThread
    public NewsAnswerDetailAdapter$Holder_ViewBinding(NewsAnswerDetailAdapter.Holder holder, View view) {
        this.target = holder;
        holder.question = Utils.findRequiredViewAsType(view, R.id.question, "field 'question'", TextView.class);
        // answerList must be a LinearLayout because bindHolder adds one child row per choice into
        // it.
        holder.answerList = Utils.findRequiredViewAsType(view, R.id.answer_list, "field 'answerList'", LinearLayout.class);
        holder.correctAnswer = Utils.findRequiredViewAsType(view, R.id.correct_answer, "field 'correctAnswer'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        NewsAnswerDetailAdapter.Holder holder = this.target;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        holder.question = null;
        holder.answerList = null;
        holder.correctAnswer = null;
    }
}
