/*
 * Wraps the item_ws_word_group layout, a single TextView root with no children to look up; the
 * binding only inflates it and hands back the root.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.listen.R;

public final class ItemWsWordGroupBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemWsWordGroupBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWsWordGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWsWordGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; addView below attaches the root, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ws_word_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWsWordGroupBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly, since the cast alone would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemWsWordGroupBinding((TextView) rootView);
  }
}
