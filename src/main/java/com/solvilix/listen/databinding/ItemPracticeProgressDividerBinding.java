/*
 * Wraps the root of the item_practice_progress_divider layout, which has no child views bound by
 * id, so the binding holds only the LinearLayout root. inflate builds the tree and passes it to
 * bind, which does no lookups.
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

public final class ItemPracticeProgressDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemPracticeProgressDividerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticeProgressDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeProgressDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; with attachToParent true the root is added to parent, which must then
    // be non-null.
    View root = inflater.inflate(R.layout.item_practice_progress_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeProgressDividerBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly, since there is no child lookup that would otherwise fail
    // first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a LinearLayout.
    return new ItemPracticeProgressDividerBinding((LinearLayout) rootView);
  }
}
