/*
 * Binds the views of the item_plan_album_horizon_child layout to typed final fields, so callers
 * can reach them without doing their own lookups. Either inflate overload builds the view tree and
 * hands it to bind. bind finds each required child by id in a fixed order and passes all of them,
 * with the LinearLayout root, to the private constructor. If the layout lacks any of the eleven
 * child views, bind throws instead of returning a partly filled binding, so every public field is
 * non-null once an instance exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ItemPlanAlbumHorizonChildBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView check;

  /**
   * The cover comes from com.solvilix.ui.cview.iv, not android.widget, so the layout's view with
   * this id must be that type or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView cover;

  @NonNull
  public final TextView desc;

  /**
   * foreground is typed as plain View, so the view with this id may be any View subclass without
   * failing the typed assignment in bind.
   */
  @NonNull
  public final View foreground;

  @NonNull
  public final TextView set;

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

  /**
   * Only bind calls this constructor, and only after it has found every view, so no argument
   * reaches it as null.
   */
  private ItemPlanAlbumHorizonChildBinding(@NonNull LinearLayout rootView, @NonNull ImageView check,
      @NonNull com.solvilix.ui.cview.iv.ImageView cover, @NonNull TextView desc, @NonNull View foreground,
      @NonNull TextView set, @NonNull TextView subscription, @NonNull TextView tagAlbum,
      @NonNull TextView tagVip, @NonNull TextView title, @NonNull TextView tvTagAlbum,
      @NonNull TextView tvTagVip) {
    this.rootView = rootView;
    this.check = check;
    this.cover = cover;
    this.desc = desc;
    this.foreground = foreground;
    this.set = set;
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
  public static ItemPlanAlbumHorizonChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanAlbumHorizonChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root
    // rather than the parent; a non-null parent is still used to build layout params for that
    // root.
    View root = inflater.inflate(R.layout.item_plan_album_horizon_child, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it; a null
    // parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanAlbumHorizonChildBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id in id before searching, so after a break id names the view that
    // was not found. For example, if check is found but cover is not, id is left equal to
    // R.id.cover and the message names cover. When several views are missing, only the first in
    // this order is reported.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.cover;
      com.solvilix.ui.cview.iv.ImageView cover = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.set;
      TextView set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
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

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemPlanAlbumHorizonChildBinding((LinearLayout) rootView, check, cover, desc,
          foreground, set, subscription, tagAlbum, tagVip, title, tvTagAlbum, tvTagVip);
    }
    // Reached only after a break; getResourceName turns the numeric id into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
