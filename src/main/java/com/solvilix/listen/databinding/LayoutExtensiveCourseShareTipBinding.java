/*
 * Wraps the share-tip layout, which exposes no child views, so the binding holds only its linear
 * root and bind performs no id lookups.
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

public final class LayoutExtensiveCourseShareTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutExtensiveCourseShareTipBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveCourseShareTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveCourseShareTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so the same root is returned whichever
    // way attachToParent is set.
    View root = inflater.inflate(R.layout.layout_extensive_course_share_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveCourseShareTipBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at run time, and casting null succeeds. This explicit
    // check therefore gives a null argument a NullPointerException naming rootView, instead of
    // building a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutExtensiveCourseShareTipBinding((LinearLayout) rootView);
  }
}
