/*
 * Binds the biz_broadcast_component_announcement layout, whose root is a LinearLayout holding a
 * close ImageView and a TextView. inflate builds the tree and passes the root to bind. bind looks
 * up both children and, only if both exist, casts the root and creates the binding. Otherwise it
 * throws a NullPointerException naming the missing id.
 */
package com.solvilix.biz.broadcast.databinding;

import com.solvilix.biz.broadcast.R;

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

public final class BizBroadcastComponentAnnouncementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView announcementIvClose;

  @NonNull
  public final TextView announcementTvText;

  private BizBroadcastComponentAnnouncementBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView announcementIvClose, @NonNull TextView announcementTvText) {
    this.rootView = rootView;
    this.announcementIvClose = announcementIvClose;
    this.announcementTvText = announcementTvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root narrowed to LinearLayout, so callers can use it as one without a cast.
    return rootView;
  }

  @NonNull
  public static BizBroadcastComponentAnnouncementBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastComponentAnnouncementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return this layout's root; attaching is left to addView,
    // which throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.biz_broadcast_component_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastComponentAnnouncementBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // announcement_iv_close is checked before announcement_tv_text, so with both absent the
      // error names announcement_iv_close.
      id = R.id.announcement_iv_close;
      ImageView announcementIvClose = ViewBindings.findChildViewById(rootView, id);
      if (announcementIvClose == null) {
        break missingId;
      }

      id = R.id.announcement_tv_text;
      TextView announcementTvText = ViewBindings.findChildViewById(rootView, id);
      if (announcementTvText == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new BizBroadcastComponentAnnouncementBinding((LinearLayout) rootView,
          announcementIvClose, announcementTvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
