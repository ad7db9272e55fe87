/*
 * inflate is the only way to get an instance, because the constructor is private. getRoot returns
 * the inflated FrameLayout.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.biz.base.R;

/**
 * Binding for the biz_tp_base_layout_memory_action_bar layout: the memory dialog's bar, which has
 * no child ids, so this binding wraps only the FrameLayout root.
 */
public final class BizTpBaseLayoutMemoryActionBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private BizTpBaseLayoutMemoryActionBarBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutMemoryActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand, so the root comes back rather than the
    // parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.biz_tp_base_layout_memory_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast holds only while the layout's root element is a FrameLayout.
    return new BizTpBaseLayoutMemoryActionBarBinding((FrameLayout) root);
  }
}
