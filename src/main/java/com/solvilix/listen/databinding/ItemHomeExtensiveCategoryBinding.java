/*
 * Binds item_home_extensive_category, whose root view is itself the only bound view, a TextView,
 * so bind does no child lookups.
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

public final class ItemHomeExtensiveCategoryBinding implements ViewBinding {
  @NonNull private final TextView rootView;

  /**
   * The same object as rootView, because bind casts the root itself to TextView and passes it for
   * both.
   */
  @NonNull public final TextView title;

  private ItemHomeExtensiveCategoryBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeExtensiveCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeExtensiveCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_extensive_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeExtensiveCategoryBinding bind(@NonNull View rootView) {
    // Checked by hand despite @NonNull, so a null argument fails with a NullPointerException whose
    // message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    TextView title = (TextView) rootView;

    return new ItemHomeExtensiveCategoryBinding((TextView) rootView, title);
  }
}
