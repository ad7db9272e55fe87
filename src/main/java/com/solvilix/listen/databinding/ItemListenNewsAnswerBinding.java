/*
 * Wraps a layout whose root is a single TextView and has no child views to look up. inflate
 * creates the layout and passes the root to bind. bind only checks for null and casts, so getRoot
 * is the whole binding.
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

public final class ItemListenNewsAnswerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Private, so bind is the only source of instances.
   */
  private ItemListenNewsAnswerBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenNewsAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenNewsAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is attached below, and only when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_listen_news_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenNewsAnswerBinding bind(@NonNull View rootView) {
    // There are no ids to look up, so a null root is reported by this explicit check with the
    // message "rootView" instead of through a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TextView.
    return new ItemListenNewsAnswerBinding((TextView) rootView);
  }
}
