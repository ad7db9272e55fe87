/*
 * Wraps the item_album_favorite_date layout, whose root element is itself a TextView. bind
 * therefore does no child lookup, and tvDate is the root view under a second name.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.listen.R;

public final class ItemAlbumFavoriteDateBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, so setting its text changes the root.
   */
  @NonNull
  public final TextView tvDate;

  private ItemAlbumFavoriteDateBinding(@NonNull TextView rootView, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumFavoriteDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumFavoriteDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_album_favorite_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumFavoriteDateBinding bind(@NonNull View rootView) {
    // This is the only validation in bind: with no child lookups, a null rootView is caught here
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TextView.
    TextView tvDate = (TextView) rootView;

    return new ItemAlbumFavoriteDateBinding((TextView) rootView, tvDate);
  }
}
