/*
 * View binding for one learning history entry. inflate builds item_learn_history_child unattached
 * and optionally adds it to a given parent; the one-argument form passes no parent. bind finds the
 * icon, the album tag, the VIP tag and the title, in that order, and wraps them with the
 * LinearLayout root. The first view that is not found stops the search, and bind throws a
 * NullPointerException that names it.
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

/**
 * Holds the views of item_learn_history_child; all four children are required.
 */
public final class ItemLearnHistoryChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTagAlbum;

  @NonNull
  public final TextView tvTagVip;

  @NonNull
  public final TextView tvTitle;

  private ItemLearnHistoryChildBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvTagAlbum, @NonNull TextView tvTagVip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTagAlbum = tvTagAlbum;
    this.tvTagVip = tvTagVip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLearnHistoryChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not applied, as usual for LayoutInflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLearnHistoryChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_learn_history_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLearnHistoryChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it holds the ID that failed; for
      // example, a layout without tv_tag_vip fails on that ID, and tv_title is never checked.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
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
      return new ItemLearnHistoryChildBinding((LinearLayout) rootView, ivIcon, tvTagAlbum,
          tvTagVip, tvTitle);
    }
    // The numeric ID is turned into its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
