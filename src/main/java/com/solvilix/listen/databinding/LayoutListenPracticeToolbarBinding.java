/*
 * Binds the practice toolbar layout, a LinearLayout root holding an ImageView, a progress text, a
 * BorderLayout and two spacers. inflate builds the tree from the layout resource and passes the
 * root to bind. bind finds the five children beneath the root and then reuses the root itself as
 * the toolbar field.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.wg.base.uicomponents.border.BorderLayout;
import com.solvilix.listen.R;

public final class LayoutListenPracticeToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView progress;

  @NonNull
  public final BorderLayout reportError;

  /**
   * Typed as plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View spaceLeft;

  @NonNull
  public final Space spaceRight;

  /**
   * The same object as getRoot(), set from the root rather than found by id.
   */
  @NonNull
  public final LinearLayout toolbar;

  private LayoutListenPracticeToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull TextView progress, @NonNull BorderLayout reportError,
      @NonNull View spaceLeft, @NonNull Space spaceRight, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.close = close;
    this.progress = progress;
    this.reportError = reportError;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenPracticeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenPracticeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the parent only provides layout parameters and must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_listen_practice_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenPracticeToolbarBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.report_error;
      BorderLayout reportError = ViewBindings.findChildViewById(rootView, id);
      if (reportError == null) {
        break missingId;
      }

      // Every lookup, spacers included, is required; the first absent id in this order ends the
      // method.
      id = R.id.space_left;
      View spaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = R.id.space_right;
      Space spaceRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceRight == null) {
        break missingId;
      }

      // Cast only after all lookups pass, so a root of the wrong type surfaces as
      // ClassCastException rather than a missing-id error.
      LinearLayout toolbar = (LinearLayout) rootView;

      return new LayoutListenPracticeToolbarBinding((LinearLayout) rootView, close, progress,
          reportError, spaceLeft, spaceRight, toolbar);
    }
    // id is the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
