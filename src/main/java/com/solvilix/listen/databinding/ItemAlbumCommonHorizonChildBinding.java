/*
 * Inflates or wraps the item_album_common_horizon_child layout and holds typed references to its
 * LinearLayout root and eight children: a cover image, a foreground view and six TextViews. Both
 * inflate overloads end in bind, which looks the children up one by one in a fixed order and only
 * builds the binding when all eight are present. Fields are final and set once by the private
 * constructor, so a binding always points at the same views.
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

public final class ItemAlbumCommonHorizonChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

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

  @NonNull
  public final TextView tvTagAlbum;

  @NonNull
  public final TextView tvTagVip;

  private ItemAlbumCommonHorizonChildBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cover, @NonNull View foreground, @NonNull TextView subscription,
      @NonNull TextView tagAlbum, @NonNull TextView tagVip, @NonNull TextView title,
      @NonNull TextView tvTagAlbum, @NonNull TextView tvTagVip) {
    this.rootView = rootView;
    this.cover = cover;
    this.foreground = foreground;
    this.subscription = subscription;
    this.tagAlbum = tagAlbum;
    this.tagVip = tagVip;
    this.title = title;
    this.tvTagAlbum = tvTagAlbum;
    this.tvTagVip = tvTagVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumCommonHorizonChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params, ready for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumCommonHorizonChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Attaching happens in the addView step, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_album_common_horizon_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumCommonHorizonChildBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first failure. If cover is found but foreground
      // is not, id is left as R.id.foreground and only that name appears in the error.
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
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

      id = R.id.tv_tag_album;
      TextView tvTagAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvTagAlbum == null) {
        break missingId;
      }

      id = R.id.tv_tag_vip;
      TextView tvTagVip = ViewBindings.findChildViewById(rootView, id);
      if (tvTagVip == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new ItemAlbumCommonHorizonChildBinding((LinearLayout) rootView, cover, foreground,
          subscription, tagAlbum, tagVip, title, tvTagAlbum, tvTagVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
