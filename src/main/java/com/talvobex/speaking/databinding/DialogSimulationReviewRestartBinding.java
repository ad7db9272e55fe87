/*
 * Inflates dialog_simulation_review_restart and binds its FrameLayout root with two TextViews,
 * negative and positive. bind checks negative first, then positive, and throws a
 * NullPointerException naming the first missing ID; otherwise it builds the binding, so both
 * fields are non-null.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import app.ids.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSimulationReviewRestartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView positive;

  private DialogSimulationReviewRestartBinding(@NonNull FrameLayout rootView,
      @NonNull TextView negative, @NonNull TextView positive) {
    this.rootView = rootView;
    this.negative = negative;
    this.positive = positive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimulationReviewRestartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimulationReviewRestartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes layout parameters, and a true attachToParent
    // relies on the addView below with a non-null parent.
    View root = inflater.inflate(R.layout.dialog_simulation_review_restart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimulationReviewRestartBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and falls through to the throw, with id
    // still holding the ID that was not found.
    missingId: {
      id = ViewIds.negative;
      TextView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = ViewIds.positive;
      TextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the inflated layout is not a
      // FrameLayout.
      return new DialogSimulationReviewRestartBinding((FrameLayout) rootView, negative, positive);
    }
    // Resolves the failing ID to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
