/*
 * Gives typed access to an image and two text views inside item_sense_info. Inflating always goes
 * through bind. bind checks iv_sense, tv_sense_introduce and tv_sense_title in that order and
 * builds the binding only when all three exist. Otherwise it throws a NullPointerException naming
 * the first one missing.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

/**
 * Binds item_sense_info under a LinearLayout root; ivSense is the library ImageView from the
 * solvilix ui package.
 */
public final class ItemSenseInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSense;

  @NonNull
  public final TextView tvSenseIntroduce;

  @NonNull
  public final TextView tvSenseTitle;

  /**
   * Private, so fields are set only after bind has found all three views.
   */
  private ItemSenseInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSense,
      @NonNull TextView tvSenseIntroduce, @NonNull TextView tvSenseTitle) {
    this.rootView = rootView;
    this.ivSense = ivSense;
    this.tvSenseIntroduce = tvSenseIntroduce;
    this.tvSenseTitle = tvSenseTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSenseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSenseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params but the root is attached only below, and only on request.
    View root = inflater.inflate(R.layout.item_sense_info, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSenseInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.iv_sense;
      // A view of another type under iv_sense throws ClassCastException here rather than breaking
      // out.
      ImageView ivSense = ViewBindings.findChildViewById(rootView, id);
      if (ivSense == null) {
        break missingId;
      }

      id = ViewIds.tv_sense_introduce;
      TextView tvSenseIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvSenseIntroduce == null) {
        break missingId;
      }

      id = ViewIds.tv_sense_title;
      TextView tvSenseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSenseTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemSenseInfoBinding((LinearLayout) rootView, ivSense, tvSenseIntroduce,
          tvSenseTitle);
    }
    // If iv_sense exists but tv_sense_introduce does not, id is ViewIds.tv_sense_introduce and
    // tv_sense_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
