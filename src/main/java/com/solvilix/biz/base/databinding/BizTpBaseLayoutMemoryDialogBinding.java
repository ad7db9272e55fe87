/*
 * Wraps an inflated FrameLayout root and looks up its indicator and memory_content_dialog children
 * once in the constructor, exposing them as final fields. Instances come only from inflate.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.biz.base.R;
import com.solvilix.community.view.IndicatorWrapper;

/**
 * Binding for the biz_tp_base_layout_memory_dialog layout: the memory point's direction inside a
 * loading / failure indicator.
 */
public final class BizTpBaseLayoutMemoryDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IndicatorWrapper indicator;

  @NonNull
  public final TextView memoryContentDialog;

  private BizTpBaseLayoutMemoryDialogBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // Looked up by id once. If the layout's ids change, these lookups must change too, or the
    // fields end up null.
    this.indicator = rootView.findViewById(R.id.indicator);
    this.memoryContentDialog = rootView.findViewById(R.id.memory_content_dialog);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutMemoryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand when asked, so the binding always gets the layout's
    // own root. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.biz_tp_base_layout_memory_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new BizTpBaseLayoutMemoryDialogBinding((FrameLayout) root);
  }
}
