/*
 * Binds a layout whose root is a LinearLayout with no required children. bind only guards against
 * null and casts, so getRoot() is the one access point.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutWsListenWordPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutWsListenWordPanelBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWsListenWordPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenWordPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by addView when requested and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_ws_listen_word_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWsListenWordPanelBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and be stored, and getRoot() would then
    // return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutWsListenWordPanelBinding((LinearLayout) rootView);
  }
}
