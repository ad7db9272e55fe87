/*
 * Binds a ConstraintLayout root with one ImageView and three TextViews. inflate always ends in
 * bind, the only path to an instance, and bind resolves the four children in order, throwing a
 * NullPointerException that names the first one absent. containerInterval and getRoot both refer
 * to the root view itself.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutExtensiveReviewIntervalControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerInterval;

  @NonNull
  public final ImageView ivIntervalBack;

  @NonNull
  public final TextView tvIntervalCancel;

  @NonNull
  public final TextView tvIntervalReset;

  @NonNull
  public final TextView tvPoint;

  /**
   * The constructor takes the root twice, as rootView and as containerInterval, because bind
   * passes the same object for both.
   */
  private LayoutExtensiveReviewIntervalControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerInterval, @NonNull ImageView ivIntervalBack,
      @NonNull TextView tvIntervalCancel, @NonNull TextView tvIntervalReset,
      @NonNull TextView tvPoint) {
    this.rootView = rootView;
    this.containerInterval = containerInterval;
    this.ivIntervalBack = ivIntervalBack;
    this.tvIntervalCancel = tvIntervalCancel;
    this.tvIntervalReset = tvIntervalReset;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveReviewIntervalControlBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveReviewIntervalControlBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout root and this method adds
    // it to parent itself; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_extensive_review_interval_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveReviewIntervalControlBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The root is reused as containerInterval; a root that is not a ConstraintLayout throws
      // ClassCastException here, before any child lookup.
      ConstraintLayout containerInterval = (ConstraintLayout) rootView;

      id = R.id.iv_interval_back;
      ImageView ivIntervalBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIntervalBack == null) {
        break missingId;
      }

      id = R.id.tv_interval_cancel;
      TextView tvIntervalCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalCancel == null) {
        break missingId;
      }

      id = R.id.tv_interval_reset;
      TextView tvIntervalReset = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalReset == null) {
        break missingId;
      }

      id = R.id.tv_point;
      // This is the last lookup; if only tv_point is absent, id still equals tv_point at the break
      // and the message names it.
      TextView tvPoint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      return new LayoutExtensiveReviewIntervalControlBinding((ConstraintLayout) rootView,
          containerInterval, ivIntervalBack, tvIntervalCancel, tvIntervalReset, tvPoint);
    }
    // getResourceName resolves the id through the root's Resources and turns it into a readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
