/*
 * Binds the item_home_top_banner layout, a FrameLayout root holding one image exposed as ivBanner.
 * Both inflate overloads call bind. bind looks up that single child by id and either builds the
 * binding or throws a NullPointerException naming iv_banner.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

/**
 * Binds item_home_top_banner; ivBanner is the library ImageView from the solvilix ui package, not
 * the Android widget.
 */
public final class ItemHomeTopBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBanner;

  /**
   * Private, so ivBanner is set only after bind has found it.
   */
  private ItemHomeTopBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBanner) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTopBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTopBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false keeps the parent's layout params while leaving attachment to
    // the check below.
    View root = inflater.inflate(R.layout.item_home_top_banner, parent, false);
    if (attachToParent) {
      // Only runs for attachToParent true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTopBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.iv_banner;
      // The result is typed as the library ImageView, so a view of another type under iv_banner
      // throws ClassCastException here.
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new ItemHomeTopBannerBinding((FrameLayout) rootView, ivBanner);
    }
    // With one required child, iv_banner is the only id that can reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
