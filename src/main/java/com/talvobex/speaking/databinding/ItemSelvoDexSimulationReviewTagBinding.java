/*
 * Wraps item_ai_speak_simulation_review_tag, a layout made of a single TextView, so text and
 * getRoot return the same view and bind makes no id lookups.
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

public final class ItemSelvoDexSimulationReviewTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private ItemSelvoDexSimulationReviewTagBinding(@NonNull TextView rootView, @NonNull TextView text
  ) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelvoDexSimulationReviewTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelvoDexSimulationReviewTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand when requested, so parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_ai_speak_simulation_review_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelvoDexSimulationReviewTagBinding bind(@NonNull View rootView) {
    // Needed because casting null would otherwise succeed and store null in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    // Both constructor arguments are the same object; a root of another view type has already
    // failed at the cast above with ClassCastException.
    return new ItemSelvoDexSimulationReviewTagBinding((TextView) rootView, textView);
  }
}
