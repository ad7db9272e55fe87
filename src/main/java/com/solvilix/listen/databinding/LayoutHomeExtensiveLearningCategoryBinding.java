/*
 * Wraps a layout whose only view is its LoadingRecyclerView root, so the binding has no child
 * fields and bind only casts the root.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class LayoutHomeExtensiveLearningCategoryBinding implements ViewBinding {
  @NonNull
  private final LoadingRecyclerView rootView;

  private LayoutHomeExtensiveLearningCategoryBinding(@NonNull LoadingRecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LoadingRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeExtensiveLearningCategoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeExtensiveLearningCategoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true the root is added
    // explicitly, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_home_extensive_learning_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeExtensiveLearningCategoryBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this check turns a null root into a
    // NullPointerException named rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a LoadingRecyclerView; no id lookup
    // takes place.
    return new LayoutHomeExtensiveLearningCategoryBinding((LoadingRecyclerView) rootView);
  }
}
