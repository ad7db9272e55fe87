/*
 * Wraps the item_home_album_vertical_child layout as a ViewBinding over a RelativeLayout root and
 * eight required child views. Both inflate overloads build the view tree and pass it to bind. bind
 * resolves each child by id in a fixed order and constructs the binding only when all eight are
 * found; otherwise it throws, naming the first id it could not find. All fields are final, so a
 * binding stays tied to the views it was created from.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeAlbumVerticalChildBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; bind casts the inflated root to RelativeLayout
   * before storing it here.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final FrameLayout container;

  @NonNull public final ImageView cover;

  @NonNull public final TextView desc;

  @NonNull public final View foreground;

  @NonNull public final TextView subscription;

  @NonNull public final TextView tagAlbum;

  @NonNull public final TextView tagVip;

  @NonNull public final TextView title;

  private ItemHomeAlbumVerticalChildBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView cover, @NonNull TextView desc,
      @NonNull View foreground, @NonNull TextView subscription, @NonNull TextView tagAlbum,
      @NonNull TextView tagVip, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeAlbumVerticalChildBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root is inflated without parent-derived layout params
    // and is left for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeAlbumVerticalChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than the
    // parent, and attaching is done by addView afterwards. Passing true with a null parent throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.item_home_album_vertical_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeAlbumVerticalChildBinding bind(@NonNull View rootView) {
    // Resolve each required child; break out with the id of the first one missing.
    int id;
    // Each id is written before its lookup, so after a break the variable holds the failing child.
    // For example, if container and cover resolve but desc is null, id is R.id.desc.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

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

      return new ItemHomeAlbumVerticalChildBinding((RelativeLayout) rootView, container, cover,
          desc, foreground, subscription, tagAlbum, tagVip, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
