/*
 * Wraps the item_ugc_in_audit_tip layout, whose whole content is one BayTagCustomTextView root.
 * The binding holds nothing but that root, reached through getRoot.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.listen.R;
import com.solvilix.listen.common.cview.BayTagCustomTextView;

public final class ItemUgcInAuditTipBinding implements ViewBinding {
  @NonNull
  private final BayTagCustomTextView rootView;

  private ItemUgcInAuditTipBinding(@NonNull BayTagCustomTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BayTagCustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUgcInAuditTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUgcInAuditTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation, so parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_ugc_in_audit_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUgcInAuditTipBinding bind(@NonNull View rootView) {
    // Casting null would succeed in Java, so this check is what rejects a null root, with message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new ItemUgcInAuditTipBinding((BayTagCustomTextView) rootView);
  }
}
