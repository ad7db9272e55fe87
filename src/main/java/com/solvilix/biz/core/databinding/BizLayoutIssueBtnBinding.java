/*
 * Wraps the biz_layout_issue_btn layout, whose root is itself a TextView with no bound children,
 * so getRoot hands that TextView back directly.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.solvilix.biz.R;

public final class BizLayoutIssueBtnBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private BizLayoutIssueBtnBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutIssueBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutIssueBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the view is added to parent after inflation, so parent must be
    // non-null then.
    View root = inflater.inflate(R.layout.biz_layout_issue_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutIssueBtnBinding bind(@NonNull View rootView) {
    // No child lookups happen, so this explicit null check is the only failure path besides the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the root view is a TextView.
    return new BizLayoutIssueBtnBinding((TextView) rootView);
  }
}
