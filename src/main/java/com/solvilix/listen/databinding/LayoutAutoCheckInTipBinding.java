/*
 * Wraps the inflated tip layout so callers reach its close icon, touch area and container through
 * typed fields instead of repeated id lookups. Both inflate overloads build the view tree and pass
 * it to bind, which resolves each required child and builds the holder. bind can also be called
 * alone on a tree inflated elsewhere.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutAutoCheckInTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View hotArea;

  @NonNull
  public final ImageView ivTipClose;

  @NonNull
  public final LinearLayout tipContainer;

  private LayoutAutoCheckInTipBinding(@NonNull LinearLayout rootView, @NonNull View hotArea,
      @NonNull ImageView ivTipClose, @NonNull LinearLayout tipContainer) {
    this.rootView = rootView;
    this.hotArea = hotArea;
    this.ivTipClose = ivTipClose;
    this.tipContainer = tipContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAutoCheckInTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAutoCheckInTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the inflated root, not the parent, is returned, while
    // the parent still supplies layout parameters. The root is attached below only when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_auto_check_in_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAutoCheckInTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.hot_area;
      View hotArea = ViewBindings.findChildViewById(rootView, id);
      if (hotArea == null) {
        break missingId;
      }

      id = R.id.iv_tip_close;
      ImageView ivTipClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTipClose == null) {
        break missingId;
      }

      // No lookup is made here: the root view itself is cast again, so tipContainer and getRoot()
      // return the same object.
      LinearLayout tipContainer = (LinearLayout) rootView;

      return new LayoutAutoCheckInTipBinding((LinearLayout) rootView, hotArea, ivTipClose,
          tipContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
