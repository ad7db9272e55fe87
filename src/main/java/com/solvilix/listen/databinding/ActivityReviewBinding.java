/*
 * Wraps the review layout: an IndicatorWrapper root containing a fragment container, a panel and a
 * ProgressBarView. Both inflate overloads lead into bind, which finds each child by id and reuses
 * the root as indicatorWrapper. bind either returns the complete binding or throws with the name
 * of the first missing id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.misc.cview.ProgressBarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityReviewBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final ProgressBarView progressbar;

  private ActivityReviewBinding(@NonNull IndicatorWrapper rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull LinearLayout panel, @NonNull ProgressBarView progressbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.indicatorWrapper = indicatorWrapper;
    this.panel = panel;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here; the separate addView below runs only
    // if attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Sits between two lookups, so a missing fragment_container is reported before a wrong root
      // type. A wrong root type, in turn, raises ClassCastException before panel or progressbar is
      // checked.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // If only progressbar is missing, fragment_container and panel are already found, id is
      // R.id.progressbar at the break, and the message ends in id/progressbar.
      id = R.id.progressbar;
      ProgressBarView progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      return new ActivityReviewBinding((IndicatorWrapper) rootView, fragmentContainer,
          indicatorWrapper, panel, progressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
