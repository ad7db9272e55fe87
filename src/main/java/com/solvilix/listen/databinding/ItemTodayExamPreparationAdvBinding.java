/*
 * Connects the item_today_exam_preparation_adv layout to a holder for its RelativeLayout root and
 * one banner image with the ID iv_banner. Both inflate overloads end in bind, which finds the
 * banner under the root. If the banner is missing, bind throws an exception that names its
 * resource.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTodayExamPreparationAdvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The banner uses the com.solvilix.ui.cview.iv.ImageView type, not the platform ImageView, so
   * the layout must declare that type for the lookup's assignment to hold.
   */
  @NonNull
  public final ImageView ivBanner;

  private ItemTodayExamPreparationAdvBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBanner) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayExamPreparationAdvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayExamPreparationAdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned; addView attaches it only when asked,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_today_exam_preparation_adv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayExamPreparationAdvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required child, the only failure the block can report is iv_banner.
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, R.id.iv_banner);
      if (ivBanner == null) {
        id = R.id.iv_banner;
        break missingId;
      }
      // A root of another type than RelativeLayout fails at this cast with ClassCastException.
      return new ItemTodayExamPreparationAdvBinding((RelativeLayout) rootView, ivBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
