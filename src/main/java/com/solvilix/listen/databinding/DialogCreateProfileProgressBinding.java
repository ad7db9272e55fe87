/*
 * Binds a FrameLayout-rooted layout holding a Lottie animation view and a ProgressBar, and exposes
 * both as final fields. The one-argument inflate delegates with no parent, and the three-argument
 * one inflates and attaches only on request. Both end in bind, which can also be called on a view
 * inflated elsewhere.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvilix.listen.R;

public final class DialogCreateProfileProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final ProgressBar progressBar;

  private DialogCreateProfileProgressBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView lottie, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.lottie = lottie;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateProfileProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateProfileProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so bind receives the layout's own root rather than the parent;
    // attaching happens afterwards, and only when requested.
    View root = inflater.inflate(R.layout.dialog_create_profile_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateProfileProgressBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // Reached only when lottie was found. If progress_bar alone is missing, id already holds
      // R.id.progress_bar at the break, so the thrown message names progress_bar.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound view is not a FrameLayout.
      return new DialogCreateProfileProgressBinding((FrameLayout) rootView, lottie, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
