/*
 * Wraps the waiting layout, which exposes no child views, only its LinearLayout root. bind does no
 * id lookups; it only rejects a null view before casting it.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.listen.R;

public final class LayoutPlanProgressWaitingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutPlanProgressWaitingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanProgressWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlanProgressWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is still inflated from its resource, so the layout file decides the root type,
    // and the cast in bind checks it.
    View root = inflater.inflate(R.layout.layout_plan_progress_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlanProgressWaitingBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass the cast and yield a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutPlanProgressWaitingBinding((LinearLayout) rootView);
  }
}
