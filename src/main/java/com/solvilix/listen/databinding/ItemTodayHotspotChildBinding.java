/*
 * Connects the item_today_hotspot_child layout to a holder for its RelativeLayout root and eight
 * children. These are the TextViews cn_title, duration, en_title, level, size and tag, the image
 * cover, and the platform ImageView mark. The inflate overloads inflate the layout and pass it to
 * bind. bind looks up the children one by one and throws on the first missing ID.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTodayHotspotChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cnTitle;

  /**
   * cover uses the com.solvilix.ui.cview.iv.ImageView type, unlike mark below.
   */
  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView enTitle;

  @NonNull
  public final TextView level;

  /**
   * The fully qualified platform type is needed because the imported ImageView name already refers
   * to the other class.
   */
  @NonNull
  public final android.widget.ImageView mark;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView tag;

  private ItemTodayHotspotChildBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cnTitle, @NonNull ImageView cover, @NonNull TextView duration,
      @NonNull TextView enTitle, @NonNull TextView level, @NonNull android.widget.ImageView mark,
      @NonNull TextView size, @NonNull TextView tag) {
    this.rootView = rootView;
    this.cnTitle = cnTitle;
    this.cover = cover;
    this.duration = duration;
    this.enTitle = enTitle;
    this.level = level;
    this.mark = mark;
    this.size = size;
    this.tag = tag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayHotspotChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayHotspotChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false supplies layout params and still returns the inflated
    // root. addView attaches it on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_today_hotspot_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayHotspotChildBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in the order cn_title, cover, duration, en_title, level, mark, size, tag. For
    // instance, a layout lacking both level and tag reports level.
    missingId: {
      TextView cnTitle = ViewBindings.findChildViewById(rootView, R.id.cn_title);
      if (cnTitle == null) {
        id = R.id.cn_title;
        break missingId;
      }
      ImageView cover = ViewBindings.findChildViewById(rootView, R.id.cover);
      if (cover == null) {
        id = R.id.cover;
        break missingId;
      }
      TextView duration = ViewBindings.findChildViewById(rootView, R.id.duration);
      if (duration == null) {
        id = R.id.duration;
        break missingId;
      }
      TextView enTitle = ViewBindings.findChildViewById(rootView, R.id.en_title);
      if (enTitle == null) {
        id = R.id.en_title;
        break missingId;
      }
      TextView level = ViewBindings.findChildViewById(rootView, R.id.level);
      if (level == null) {
        id = R.id.level;
        break missingId;
      }
      android.widget.ImageView mark = ViewBindings.findChildViewById(rootView, R.id.mark);
      if (mark == null) {
        id = R.id.mark;
        break missingId;
      }
      TextView size = ViewBindings.findChildViewById(rootView, R.id.size);
      if (size == null) {
        id = R.id.size;
        break missingId;
      }
      TextView tag = ViewBindings.findChildViewById(rootView, R.id.tag);
      if (tag == null) {
        id = R.id.tag;
        break missingId;
      }
      // Reached only when all eight lookups succeeded; the root must be a RelativeLayout for the
      // cast.
      return new ItemTodayHotspotChildBinding((RelativeLayout) rootView, cnTitle, cover, duration,
          enTitle, level, mark, size, tag);
    }
    // id holds the ID of the first failed lookup, turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
