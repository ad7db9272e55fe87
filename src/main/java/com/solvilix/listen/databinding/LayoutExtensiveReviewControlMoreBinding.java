/*
 * Holds typed references to the extra review control layout: a LinearLayout root with two check
 * boxes, two image views, a frame container, a speed text and a split view. inflate builds the
 * tree and delegates to bind. bind resolves all seven children by id in field order and throws a
 * NullPointerException naming the first one missing. Every field is final and set once, so the
 * holder reflects the views found at bind time.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutExtensiveReviewControlMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbRepeatInterval;

  @NonNull
  public final CheckBox cbRepeatPage;

  @NonNull
  public final ImageView ivFontSize;

  @NonNull
  public final ImageView ivVocabLevels;

  @NonNull
  public final FrameLayout speedContainer;

  /**
   * Typed as plain View, so any view class under split_view satisfies bind.
   */
  @NonNull
  public final View splitView;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Private: instances come only from bind, which passes the views in this parameter order.
   */
  private LayoutExtensiveReviewControlMoreBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbRepeatInterval, @NonNull CheckBox cbRepeatPage,
      @NonNull ImageView ivFontSize, @NonNull ImageView ivVocabLevels,
      @NonNull FrameLayout speedContainer, @NonNull View splitView, @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.cbRepeatInterval = cbRepeatInterval;
    this.cbRepeatPage = cbRepeatPage;
    this.ivFontSize = ivFontSize;
    this.ivVocabLevels = ivVocabLevels;
    this.speedContainer = speedContainer;
    this.splitView = splitView;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveReviewControlMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): with no parent, nothing is attached and no
    // parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveReviewControlMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only, and addView below attaches the root when asked.
    // A null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.layout_extensive_review_control_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveReviewControlMoreBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    // Seven lookups each assign id before searching, so the error below reports the right name.
    // For example, if only tv_speed is missing, the six earlier views are found and the message
    // names tv_speed.
    missingId: {
      id = R.id.cb_repeat_interval;
      CheckBox cbRepeatInterval = ViewBindings.findChildViewById(rootView, id);
      if (cbRepeatInterval == null) {
        break missingId;
      }

      id = R.id.cb_repeat_page;
      CheckBox cbRepeatPage = ViewBindings.findChildViewById(rootView, id);
      if (cbRepeatPage == null) {
        break missingId;
      }

      id = R.id.iv_font_size;
      ImageView ivFontSize = ViewBindings.findChildViewById(rootView, id);
      if (ivFontSize == null) {
        break missingId;
      }

      id = R.id.iv_vocab_levels;
      ImageView ivVocabLevels = ViewBindings.findChildViewById(rootView, id);
      if (ivVocabLevels == null) {
        break missingId;
      }

      id = R.id.speed_container;
      FrameLayout speedContainer = ViewBindings.findChildViewById(rootView, id);
      if (speedContainer == null) {
        break missingId;
      }

      id = R.id.split_view;
      View splitView = ViewBindings.findChildViewById(rootView, id);
      if (splitView == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      return new LayoutExtensiveReviewControlMoreBinding((LinearLayout) rootView, cbRepeatInterval,
          cbRepeatPage, ivFontSize, ivVocabLevels, speedContainer, splitView, tvSpeed);
    }
    // Runs only after a break. getResourceName resolves the stored id from the root's own
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
