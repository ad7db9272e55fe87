/*
 * Wraps the item_book_level layout, a LinearLayout root holding a category TextView and an
 * imageChecked ImageView, in a typed holder. inflate builds the tree and delegates to bind, which
 * resolves both children by id before constructing the holder.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBookLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView category;

  @NonNull
  public final ImageView imageChecked;

  private ItemBookLevelBinding(@NonNull LinearLayout rootView, @NonNull TextView category,
      @NonNull ImageView imageChecked) {
    this.rootView = rootView;
    this.category = category;
    this.imageChecked = imageChecked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_book_level, parent, false);
    // attachToParent true requires a non-null parent, since the view is added here with addView.
    // The one-argument inflate passes null with false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookLevelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, and any miss breaks out of this block, so the code after
    // the block knows which id failed. With category present and image_checked absent, the
    // exception names image_checked.
    missingId: {
      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.image_checked;
      ImageView imageChecked = ViewBindings.findChildViewById(rootView, id);
      if (imageChecked == null) {
        break missingId;
      }

      return new ItemBookLevelBinding((LinearLayout) rootView, category, imageChecked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
