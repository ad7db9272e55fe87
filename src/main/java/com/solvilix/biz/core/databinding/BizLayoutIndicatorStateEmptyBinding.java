/*
 * Wraps the biz_layout_indicator_state_empty layout, whose only bound view is its LinearLayout
 * root. inflate builds the tree and passes it to bind, which just wraps the root.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.solvilix.biz.R;

public final class BizLayoutIndicatorStateEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BizLayoutIndicatorStateEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutIndicatorStateEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutIndicatorStateEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.biz_layout_indicator_state_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutIndicatorStateEmptyBinding bind(@NonNull View rootView) {
    // With no child views to look up, this null check is the only validation and throws with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the view is a LinearLayout.
    return new BizLayoutIndicatorStateEmptyBinding((LinearLayout) rootView);
  }
}
