/*
 * Wraps the learn tip description layout and exposes only its LinearLayout root, with no child
 * fields. Callers inflate it, optionally attaching it to a parent, or bind an existing view; bind
 * rejects null and otherwise just casts the view.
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

public final class LayoutPopLearnTipDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutPopLearnTipDescBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopLearnTipDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopLearnTipDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_pop_learn_tip_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopLearnTipDescBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a LinearLayout fails this cast with ClassCastException; no ids are
    // checked.
    return new LayoutPopLearnTipDescBinding((LinearLayout) rootView);
  }
}
