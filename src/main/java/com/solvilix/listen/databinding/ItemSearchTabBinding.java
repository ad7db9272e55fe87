/*
 * Wraps the item_search_tab layout, whose root is a single TextView with no children. inflate
 * creates the view and passes it to bind, which only checks for null and casts it.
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

public final class ItemSearchTabBinding implements ViewBinding {
  /**
   * The layout's only view; getRoot returns it, and the class has no other fields.
   */
  @NonNull
  private final TextView rootView;

  private ItemSearchTabBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the TextView itself; when attachToParent is
    // true, addView is used and parent must be non-null.
    View root = inflater.inflate(R.layout.item_search_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTabBinding bind(@NonNull View rootView) {
    // No children are looked up, so null is the only input checked; the message names the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new ItemSearchTabBinding((TextView) rootView);
  }
}
