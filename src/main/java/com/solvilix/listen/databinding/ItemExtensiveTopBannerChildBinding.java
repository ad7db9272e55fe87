/*
 * Wraps the item_extensive_top_banner_child layout: a FrameLayout root holding one required banner
 * image of the project's own ImageView class. inflate loads the layout, and bind either finds that
 * single child or throws, naming its id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

public final class ItemExtensiveTopBannerChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as com.solvilix.ui.cview.iv.ImageView, not the platform widget. If the view with id
   * iv_banner is some other class, the assignment in bind throws ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public final ImageView ivBanner;

  private ItemExtensiveTopBannerChildBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBanner) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtensiveTopBannerChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtensiveTopBannerChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than the parent, which bind requires.
    View root = inflater.inflate(R.layout.item_extensive_top_banner_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensiveTopBannerChildBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ItemExtensiveTopBannerChildBinding((FrameLayout) rootView, ivBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
