/*
 * Binds the layout_ai_speak_simulation_review_end layout: a LinearLayout root with children finish
 * and restart, both of which are LinearLayouts too. inflate builds the tree and routes it through
 * bind, and bind can also wrap a tree built another way. On every path, both lookups must succeed
 * before an instance exists.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import app.ids.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutSelvoDexSimulationReviewEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * finish and restart are both typed as LinearLayout. Each child must be of that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout finish;

  @NonNull
  public final LinearLayout restart;

  private LayoutSelvoDexSimulationReviewEndBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout finish,
      @NonNull LinearLayout restart) {
    this.rootView = rootView;
    this.finish = finish;
    this.restart = restart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelvoDexSimulationReviewEndBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelvoDexSimulationReviewEndBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the review-end root itself. When
    // attachToParent is true, addView then places it in parent.
    View root = inflater.inflate(R.layout.layout_ai_speak_simulation_review_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelvoDexSimulationReviewEndBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failure path can name the missing view.
    int id;
    // finish is resolved before restart. If finish is absent, the lookup for restart never runs
    // and the error names finish.
    missingId: {
      id = ViewIds.finish;
      LinearLayout finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = ViewIds.restart;
      LinearLayout restart = ViewBindings.findChildViewById(rootView, id);
      if (restart == null) {
        break missingId;
      }

      // The root cast fixes the layout's top element as a LinearLayout. Any other type throws
      // ClassCastException here.
      return new LayoutSelvoDexSimulationReviewEndBinding((LinearLayout) rootView, finish, restart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
