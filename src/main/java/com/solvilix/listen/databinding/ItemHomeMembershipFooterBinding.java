/*
 * Wraps the item_home_membership_footer layout, whose FrameLayout root is the only view it
 * exposes. No children are looked up, so binding cannot fail on a missing id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;

public final class ItemHomeMembershipFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemHomeMembershipFooterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMembershipFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMembershipFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately, so inflate can take a null parent when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.item_home_membership_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMembershipFooterBinding bind(@NonNull View rootView) {
    // Unlike the other binders, the only check is on the root itself; a root that is not a
    // FrameLayout throws ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemHomeMembershipFooterBinding((FrameLayout) rootView);
  }
}
