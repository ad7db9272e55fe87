/*
 * Wraps the biz_layout_feedback_bottom_tip view tree and gives typed access to its LinearLayout
 * root, the closeFeedbackBottomTip ImageView and the goToGraffitiFeedback TextView. Callers can
 * inflate the layout through either inflate overload or pass an existing view to bind. Both paths
 * end in bind, which looks up each child by id and builds an instance only when both are found.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.R;

public final class BizLayoutFeedbackBottomTipBinding implements ViewBinding {
  /**
   * Returned by getRoot, so the caller can place the whole tip in a hierarchy through this one
   * view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeFeedbackBottomTip;

  @NonNull
  public final TextView goToGraffitiFeedback;

  private BizLayoutFeedbackBottomTipBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeFeedbackBottomTip, @NonNull TextView goToGraffitiFeedback) {
    this.rootView = rootView;
    this.closeFeedbackBottomTip = closeFeedbackBottomTip;
    this.goToGraffitiFeedback = goToGraffitiFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutFeedbackBottomTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutFeedbackBottomTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true, and the view is added
    // by hand below, while parent still supplies layout params. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.biz_layout_feedback_bottom_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutFeedbackBottomTipBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id of the view that was not found.
    int id;
    // Each step sets id before its lookup and breaks out on the first null, so the error names the
    // first missing view in lookup order. For example, if both children are absent,
    // close_feedback_bottom_tip is reported.
    missingId: {
      id = R.id.close_feedback_bottom_tip;
      ImageView closeFeedbackBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (closeFeedbackBottomTip == null) {
        break missingId;
      }

      id = R.id.go_to_graffiti_feedback;
      TextView goToGraffitiFeedback = ViewBindings.findChildViewById(rootView, id);
      if (goToGraffitiFeedback == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast throws ClassCastException unless the
      // view given to bind is a LinearLayout.
      return new BizLayoutFeedbackBottomTipBinding((LinearLayout) rootView, closeFeedbackBottomTip,
          goToGraffitiFeedback);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
