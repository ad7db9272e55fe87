/*
 * Binds a layout whose root is itself a RecyclerView with no required children, so bind only
 * checks for null and casts.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutWsListenWordGroupBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private LayoutWsListenWordGroupBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWsListenWordGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenWordGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater. addView attaches when the flag is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_ws_listen_word_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWsListenWordGroupBinding bind(@NonNull View rootView) {
    // A cast of null would succeed and the null would be stored, so this check alone keeps the
    // binding from holding a null root. There are no child ids to verify.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new LayoutWsListenWordGroupBinding((RecyclerView) rootView);
  }
}
