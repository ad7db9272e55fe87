/*
 * Inflates or wraps the item_chat_root layout, whose root must be a FrameLayout, and exposes that
 * root through getRoot. Both inflate overloads end in bind, which only checks for null and casts,
 * since no children are bound here.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.solvilix.listen.R;

public final class ItemChatRootBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemChatRootBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static ItemChatRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding afterwards lets the parent supply layout params without the
    // inflater attaching the view itself.
    View root = inflater.inflate(R.layout.item_chat_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static ItemChatRootBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout fails here with ClassCastException.
    return new ItemChatRootBinding((FrameLayout) rootView);
  }
}
