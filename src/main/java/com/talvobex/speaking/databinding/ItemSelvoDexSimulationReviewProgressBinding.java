/*
 * Wraps the item_ai_speak_simulation_review_progress layout, whose root is itself a TextView. The
 * binding therefore makes no child lookups, and its text field and getRoot refer to the same view.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.solvilix.listen.R;

public final class ItemSelvoDexSimulationReviewProgressBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private ItemSelvoDexSimulationReviewProgressBinding(@NonNull TextView rootView,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelvoDexSimulationReviewProgressBinding inflate(
      @NonNull LayoutInflater inflater
  ) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelvoDexSimulationReviewProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ai_speak_simulation_review_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelvoDexSimulationReviewProgressBinding bind(@NonNull View rootView) {
    // This explicit check is needed because casting null succeeds in Java; without it the binding
    // would be built holding null references.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView textView = (TextView) rootView;

    return new ItemSelvoDexSimulationReviewProgressBinding((TextView) rootView, textView);
  }
}
