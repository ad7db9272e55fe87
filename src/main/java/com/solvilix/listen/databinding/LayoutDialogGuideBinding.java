/*
 * Binds the guide-dialog layout: a frame root and one image view, which bind finds by id after
 * either inflate overload creates the tree. If the image view is missing, bind throws with that
 * view's resource name.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutDialogGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivGuideWordFilter;

  @NonNull
  public final FrameLayout layoutGuide;

  private LayoutDialogGuideBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivGuideWordFilter, @NonNull FrameLayout layoutGuide) {
    this.rootView = rootView;
    this.ivGuideWordFilter = ivGuideWordFilter;
    this.layoutGuide = layoutGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root is returned. The parent, if given, only
    // supplies layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.layout_dialog_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogGuideBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early to the error path when the lookup returns null; id already
    // holds the failed id at that point.
    missingId: {
      id = R.id.iv_guide_word_filter;
      ImageView ivGuideWordFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideWordFilter == null) {
        break missingId;
      }

      // layoutGuide is the root itself, cast to FrameLayout, not a separate child, so it is the
      // same object getRoot() returns.
      FrameLayout layoutGuide = (FrameLayout) rootView;

      return new LayoutDialogGuideBinding((FrameLayout) rootView, ivGuideWordFilter, layoutGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
