/*
 * Inflates or wraps the item_album_common_vertical_child layout, keeping its LinearLayout root and
 * seven children: a cover image, a desc text, a foreground view and four more TextViews. inflate
 * hands the new root to bind, which resolves each child in turn and throws on the first one
 * missing, so every field of a built binding is set.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

public final class ItemAlbumCommonVerticalChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final View foreground;

  @NonNull
  public final TextView subscription;

  @NonNull
  public final TextView tagAlbum;

  @NonNull
  public final TextView tagVip;

  @NonNull
  public final TextView title;

  private ItemAlbumCommonVerticalChildBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cover, @NonNull TextView desc, @NonNull View foreground,
      @NonNull TextView subscription, @NonNull TextView tagAlbum, @NonNull TextView tagVip,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.desc = desc;
    this.foreground = foreground;
    this.subscription = subscription;
    this.tagAlbum = tagAlbum;
    this.tagVip = tagVip;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumCommonVerticalChildBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumCommonVerticalChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from it. addView then
    // attaches, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_album_common_vertical_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumCommonVerticalChildBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    missingId: {
      // Order matters only for the error: a layout missing both desc and title reports desc,
      // because desc is checked first.
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.foreground;
      View foreground = ViewBindings.findChildViewById(rootView, id);
      if (foreground == null) {
        break missingId;
      }

      id = R.id.subscription;
      TextView subscription = ViewBindings.findChildViewById(rootView, id);
      if (subscription == null) {
        break missingId;
      }

      id = R.id.tag_album;
      TextView tagAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tagAlbum == null) {
        break missingId;
      }

      id = R.id.tag_vip;
      TextView tagVip = ViewBindings.findChildViewById(rootView, id);
      if (tagVip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Each argument comes from a lookup that passed its null check; the root cast demands a
      // LinearLayout.
      return new ItemAlbumCommonVerticalChildBinding((LinearLayout) rootView, cover, desc,
          foreground, subscription, tagAlbum, tagVip, title);
    }
    // Only the failing id reaches here, and getResourceName gives its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
