/*
 * Binds item_home_extensive_hot_album, a LinearLayout root with two required children, a cover
 * image and a title. bind looks up the cover first, then the title, and builds the binding only if
 * both are present. Otherwise it throws with the missing id's resource name.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeExtensiveHotAlbumBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Typed as the imported com.solvilix.ui.cview.iv.ImageView; the lookup in bind is cast to that
   * class at assignment.
   */
  @NonNull public final ImageView cover;

  @NonNull public final TextView title;

  private ItemHomeExtensiveHotAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cover, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeExtensiveHotAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeExtensiveHotAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_extensive_hot_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeExtensiveHotAlbumBinding bind(@NonNull View rootView) {
    // Resolve each required child; break out with the id of the first one missing.
    int id;
    // Because id is updated before each lookup, breaking here leaves it at the child that was
    // null. With cover present and title missing, id is R.id.title.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast to LinearLayout happens only at
      // this point.
      return new ItemHomeExtensiveHotAlbumBinding((LinearLayout) rootView, cover, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
