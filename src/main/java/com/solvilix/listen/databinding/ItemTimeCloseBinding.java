/*
 * Connects the item_time_close layout, whose root is a single TextView, to a holder. That view is
 * exposed as tvText. No child lookup is done, so binding cannot fail for a missing ID.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;

public final class ItemTimeCloseBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvText;

  private ItemTimeCloseBinding(@NonNull TextView rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_time_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeCloseBinding bind(@NonNull View rootView) {
    // This explicit check gives a clear failure for a null root before the cast below would hit
    // it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the text view itself, so tvText and rootView refer to one object. A root
    // that is not a TextView fails with ClassCastException.
    TextView tvText = (TextView) rootView;

    return new ItemTimeCloseBinding((TextView) rootView, tvText);
  }
}
