/*
 * Wraps the biz_layout_indicator_state_error layout and exposes its LinearLayout root and the
 * errorImg ImageView. inflate builds the view tree and hands it to bind. bind checks for the error
 * image and constructs the binding, or throws NullPointerException naming error_img when that view
 * is absent.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.R;

public final class BizLayoutIndicatorStateErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView errorImg;

  private BizLayoutIndicatorStateErrorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView errorImg) {
    this.rootView = rootView;
    this.errorImg = errorImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutIndicatorStateErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutIndicatorStateErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, but attaching is done separately below and only on request; a
    // true attachToParent with a null parent reaches addView on null.
    View root = inflater.inflate(R.layout.biz_layout_indicator_state_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutIndicatorStateErrorBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id of the view that was not found.
    int id;
    // error_img is the only required child, so any failure from this block reports that id.
    missingId: {
      id = R.id.error_img;
      ImageView errorImg = ViewBindings.findChildViewById(rootView, id);
      if (errorImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new BizLayoutIndicatorStateErrorBinding((LinearLayout) rootView, errorImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
