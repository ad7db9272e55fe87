/*
 * Builds typed references to the views of the item_search_result_album layout. inflate creates the
 * tree and passes its root to bind, which resolves nine required children by id in a fixed order
 * and stops at the first one missing. The private constructor stores the ConstraintLayout root and
 * the nine children in final fields, so each reference is fixed for the instance's lifetime.
 * Instances come only from inflate or bind.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSearchResultAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the layout element with this id may be any view class without causing
   * a cast failure.
   */
  @NonNull
  public final View foreground;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final FrameLayout join;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvSubscription;

  @NonNull
  public final TextView tvTagAlbum;

  @NonNull
  public final TextView tvTagVip;

  @NonNull
  public final TextView tvTitle;

  private ItemSearchResultAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull View foreground, @NonNull ImageView ivCover, @NonNull FrameLayout join,
      @NonNull TextView tvDesc, @NonNull TextView tvJoin, @NonNull TextView tvSubscription,
      @NonNull TextView tvTagAlbum, @NonNull TextView tvTagVip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.foreground = foreground;
    this.ivCover = ivCover;
    this.join = join;
    this.tvDesc = tvDesc;
    this.tvJoin = tvJoin;
    this.tvSubscription = tvSubscription;
    this.tvTagAlbum = tvTagAlbum;
    this.tvTagVip = tvTagVip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: no parent layout params are applied and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the item root rather than the parent;
    // when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_search_result_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultAlbumBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Lookups run in declaration order. If foreground and tv_title are both missing, only
      // foreground is reported.
      id = R.id.foreground;
      View foreground = ViewBindings.findChildViewById(rootView, id);
      if (foreground == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.join;
      FrameLayout join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_join;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tv_subscription;
      TextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException after
      // all nine lookups succeeded.
      return new ItemSearchResultAlbumBinding((ConstraintLayout) rootView, foreground, ivCover,
          join, tvDesc, tvJoin, tvSubscription, tvTagAlbum, tvTagVip, tvTitle);
    }
    // Only the first missing id is reported. For example, a layout lacking tv_tag_vip but having
    // the six views checked before it yields a message naming tv_tag_vip, even if tv_title is also
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
