/*
 * Wraps the item_album_favorite_end layout, a single TextView root with no child views, so the
 * binding holds only that root.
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

public final class ItemAlbumFavoriteEndBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemAlbumFavoriteEndBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumFavoriteEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumFavoriteEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the view through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_album_favorite_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumFavoriteEndBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no children to resolve; the cast fails if the layout root is not a TextView.
    return new ItemAlbumFavoriteEndBinding((TextView) rootView);
  }
}
