/*
 * Holds typed references to the FrameLayout root of item_exam_topic_question and its three
 * children, so callers reach them without repeated lookups. Both inflate overloads end in bind.
 * bind finds the children by id in a fixed order and builds the instance only once all three are
 * found. A missing child surfaces as a NullPointerException naming its resource.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemExamTopicQuestionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView tag;

  /**
   * Private, so an instance only comes from bind, after every child has been checked for null.
   */
  private ItemExamTopicQuestionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView indicator, @NonNull TextView question, @NonNull TextView tag) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.question = question;
    this.tag = tag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamTopicQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamTopicQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing false lets the inflater use the parent's layout params without
    // attaching the root; attaching happens below, and only when asked.
    View root = inflater.inflate(R.layout.item_exam_topic_question, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException, so the
      // one-argument inflate always passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamTopicQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = ViewIds.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ItemExamTopicQuestionBinding((FrameLayout) rootView, indicator, question, tag);
    }
    // Reached only through a break, so id holds the view not found, e.g. ViewIds.question when
    // indicator exists but question does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
