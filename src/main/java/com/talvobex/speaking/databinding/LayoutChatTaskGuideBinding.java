/*
 * Wraps the layout_chat_task_guide layout in a binding that holds only its FrameLayout root. Both
 * inflate overloads end in bind, which checks the root for null and casts it, and callers reach
 * the view through getRoot.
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

public final class LayoutChatTaskGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutChatTaskGuideBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatTaskGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatTaskGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed but never attached here, so it supplies only layout params; a true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_chat_task_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatTaskGuideBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so without this check a null root would give a binding whose
    // getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutChatTaskGuideBinding((FrameLayout) rootView);
  }
}
