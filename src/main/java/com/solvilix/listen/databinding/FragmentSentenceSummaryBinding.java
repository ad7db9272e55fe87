/*
 * Collects typed references to the views of fragment_sentence_summary, rooted at a LinearLayout.
 * inflate attaches the new tree to the parent itself if asked, then calls bind. bind looks up
 * eleven children in a fixed order and builds the binding only when all are present; otherwise it
 * throws with the name of the first missing ID. Unlike FragmentScoreBinding, badge_container is
 * held here as a plain RelativeLayout, not as a nested binding.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSentenceSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The container view itself, typed as RelativeLayout; bind rejects a badge_container of another
   * type through its cast.
   */
  @NonNull
  public final RelativeLayout badgeContainer;

  @NonNull
  public final Button btnCheckin;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final LinearLayout containerBtn;

  @NonNull
  public final LinearLayout containerCheckinHint;

  @NonNull
  public final LinearLayout containerPoints;

  @NonNull
  public final ImageView imageBadge;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView setting;

  @NonNull
  public final TextView sumPoints;

  @NonNull
  public final TextView todayRemain;

  /**
   * Private; bind is the only caller and passes arguments it has already null-checked.
   */
  private FragmentSentenceSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout badgeContainer, @NonNull Button btnCheckin, @NonNull Button btnStart,
      @NonNull LinearLayout containerBtn, @NonNull LinearLayout containerCheckinHint,
      @NonNull LinearLayout containerPoints, @NonNull ImageView imageBadge,
      @NonNull TextView points, @NonNull TextView setting, @NonNull TextView sumPoints,
      @NonNull TextView todayRemain) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.btnCheckin = btnCheckin;
    this.btnStart = btnStart;
    this.containerBtn = containerBtn;
    this.containerCheckinHint = containerCheckinHint;
    this.containerPoints = containerPoints;
    this.imageBadge = imageBadge;
    this.points = points;
    this.setting = setting;
    this.sumPoints = sumPoints;
    this.todayRemain = todayRemain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSentenceSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without container-specific layout parameters and
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSentenceSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root; the parent is passed
    // only to build layout parameters, and attachment happens by hand below.
    View root = inflater.inflate(R.layout.fragment_sentence_summary, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSentenceSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the shared throw, carrying the failed ID in
    // id; success returns from inside.
    missingId: {
      id = R.id.badge_container;
      // A view with this ID that is not a RelativeLayout throws ClassCastException here instead of
      // the missing-view message.
      RelativeLayout badgeContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.btn_checkin;
      Button btnCheckin = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCheckin == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.container_btn;
      LinearLayout containerBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerBtn == null) {
        break missingId;
      }

      id = R.id.container_checkin_hint;
      LinearLayout containerCheckinHint = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerCheckinHint == null) {
        break missingId;
      }

      id = R.id.container_points;
      LinearLayout containerPoints = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerPoints == null) {
        break missingId;
      }

      id = R.id.image_badge;
      ImageView imageBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBadge == null) {
        break missingId;
      }

      // IDs such as points, btn_checkin and container_btn also appear in FragmentScoreBinding.
      // Each binding searches only below its own root, so the shared IDs do not clash.
      id = R.id.points;
      TextView points = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.sum_points;
      TextView sumPoints = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sumPoints == null) {
        break missingId;
      }

      id = R.id.today_remain;
      TextView todayRemain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (todayRemain == null) {
        break missingId;
      }

      // The root is cast last. If it is not a LinearLayout, ClassCastException is thrown after all
      // eleven lookups have succeeded.
      return new FragmentSentenceSummaryBinding((LinearLayout) rootView, badgeContainer, btnCheckin,
          btnStart, containerBtn, containerCheckinHint, containerPoints, imageBadge, points,
          setting, sumPoints, todayRemain);
    }
    // Example: if container_checkin_hint is missing, id still equals R.id.container_checkin_hint
    // and the message names it. container_points and every later view are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
