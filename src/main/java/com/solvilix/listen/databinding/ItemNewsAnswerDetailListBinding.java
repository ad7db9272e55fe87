/*
 * Binds the item_news_answer_detail_list layout: a LinearLayout root holding a nested
 * LinearLayout, answerList, and two TextViews, correctAnswer and question. inflate produces the
 * view tree and passes it to bind. bind verifies all three children in order and only then builds
 * the binding, so a constructed binding never holds a null field.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ItemNewsAnswerDetailListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A container rather than a text view. It is exposed with its LinearLayout type, so ViewGroup
   * methods such as addView can be called on it.
   */
  @NonNull
  public final LinearLayout answerList;

  @NonNull
  public final TextView correctAnswer;

  @NonNull
  public final TextView question;

  private ItemNewsAnswerDetailListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout answerList, @NonNull TextView correctAnswer,
      @NonNull TextView question) {
    this.rootView = rootView;
    this.answerList = answerList;
    this.correctAnswer = correctAnswer;
    this.question = question;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsAnswerDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsAnswerDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. Attachment, if asked for, happens in the next
    // step, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_news_answer_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsAnswerDetailListBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.answer_list;
      LinearLayout answerList = ViewBindings.findChildViewById(rootView, id);
      if (answerList == null) {
        break missingId;
      }

      id = R.id.correct_answer;
      TextView correctAnswer = ViewBindings.findChildViewById(rootView, id);
      if (correctAnswer == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      return new ItemNewsAnswerDetailListBinding((LinearLayout) rootView, answerList, correctAnswer,
          question);
    }
    // Reached only through a break, with id holding the id of the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
