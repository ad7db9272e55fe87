/*
 * Gives typed access to the VIP challenge-progress layout, which holds two parallel blocks, listen
 * and speak. Each block has a title, progress text, unit, divider, no-data text, empty placeholder
 * and a ChallengeProgressView. inflate creates the root and delegates to bind. bind first takes
 * the root as the challenge container, then looks up sixteen children by id in field order and
 * throws on the first one missing. If all are present, it passes the root twice to the private
 * constructor, once as the root and once as challenge. Fields are final and never reassigned.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.listen.home.main.thiz.cview.ChallengeProgressView;

public final class LayoutHomeVipChallengeProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout challenge;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconEvent;

  /**
   * The speak fields mirror the listen fields one-for-one in name and type: divider, empty,
   * no-data, progress, progress bar, title and unit. Adding or changing one side generally means
   * touching the matching field, constructor parameter and lookup on the other.
   */
  @NonNull
  public final TextView listenDivider;

  @NonNull
  public final View listenEmpty;

  @NonNull
  public final TextView listenNoData;

  @NonNull
  public final TextView listenProgress;

  /**
   * A project view type. The generic lookup casts to it, so listen_progress_bar in the layout must
   * be a ChallengeProgressView; the same holds for speak_progress_bar.
   */
  @NonNull
  public final ChallengeProgressView listenProgressBar;

  @NonNull
  public final TextView listenTitle;

  @NonNull
  public final TextView listenUnit;

  @NonNull
  public final TextView speakDivider;

  @NonNull
  public final View speakEmpty;

  @NonNull
  public final TextView speakNoData;

  @NonNull
  public final TextView speakProgress;

  @NonNull
  public final ChallengeProgressView speakProgressBar;

  @NonNull
  public final TextView speakTitle;

  @NonNull
  public final TextView speakUnit;

  private LayoutHomeVipChallengeProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout challenge, @NonNull View divider, @NonNull ImageView iconEvent,
      @NonNull TextView listenDivider, @NonNull View listenEmpty, @NonNull TextView listenNoData,
      @NonNull TextView listenProgress, @NonNull ChallengeProgressView listenProgressBar,
      @NonNull TextView listenTitle, @NonNull TextView listenUnit, @NonNull TextView speakDivider,
      @NonNull View speakEmpty, @NonNull TextView speakNoData, @NonNull TextView speakProgress,
      @NonNull ChallengeProgressView speakProgressBar, @NonNull TextView speakTitle,
      @NonNull TextView speakUnit) {
    this.rootView = rootView;
    this.challenge = challenge;
    this.divider = divider;
    this.iconEvent = iconEvent;
    this.listenDivider = listenDivider;
    this.listenEmpty = listenEmpty;
    this.listenNoData = listenNoData;
    this.listenProgress = listenProgress;
    this.listenProgressBar = listenProgressBar;
    this.listenTitle = listenTitle;
    this.listenUnit = listenUnit;
    this.speakDivider = speakDivider;
    this.speakEmpty = speakEmpty;
    this.speakNoData = speakNoData;
    this.speakProgress = speakProgress;
    this.speakProgressBar = speakProgressBar;
    this.speakTitle = speakTitle;
    this.speakUnit = speakUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeVipChallengeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeVipChallengeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. Attaching is a separate step so that bind
    // receives the inflated root, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_home_vip_challenge_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeVipChallengeProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException immediately. challenge needs no null check because it is the root
      // itself.
      ConstraintLayout challenge = (ConstraintLayout) rootView;

      // Setting id before each lookup means a break leaves id naming the view that was missing.
      // For example, if speak_title is absent, id equals R.id.speak_title and the speak_unit
      // lookup never runs.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon_event;
      ImageView iconEvent = ViewBindings.findChildViewById(rootView, id);
      if (iconEvent == null) {
        break missingId;
      }

      id = R.id.listen_divider;
      TextView listenDivider = ViewBindings.findChildViewById(rootView, id);
      if (listenDivider == null) {
        break missingId;
      }

      id = R.id.listen_empty;
      View listenEmpty = ViewBindings.findChildViewById(rootView, id);
      if (listenEmpty == null) {
        break missingId;
      }

      id = R.id.listen_no_data;
      TextView listenNoData = ViewBindings.findChildViewById(rootView, id);
      if (listenNoData == null) {
        break missingId;
      }

      id = R.id.listen_progress;
      TextView listenProgress = ViewBindings.findChildViewById(rootView, id);
      if (listenProgress == null) {
        break missingId;
      }

      id = R.id.listen_progress_bar;
      ChallengeProgressView listenProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (listenProgressBar == null) {
        break missingId;
      }

      id = R.id.listen_title;
      TextView listenTitle = ViewBindings.findChildViewById(rootView, id);
      if (listenTitle == null) {
        break missingId;
      }

      id = R.id.listen_unit;
      TextView listenUnit = ViewBindings.findChildViewById(rootView, id);
      if (listenUnit == null) {
        break missingId;
      }

      id = R.id.speak_divider;
      TextView speakDivider = ViewBindings.findChildViewById(rootView, id);
      if (speakDivider == null) {
        break missingId;
      }

      id = R.id.speak_empty;
      View speakEmpty = ViewBindings.findChildViewById(rootView, id);
      if (speakEmpty == null) {
        break missingId;
      }

      id = R.id.speak_no_data;
      TextView speakNoData = ViewBindings.findChildViewById(rootView, id);
      if (speakNoData == null) {
        break missingId;
      }

      id = R.id.speak_progress;
      TextView speakProgress = ViewBindings.findChildViewById(rootView, id);
      if (speakProgress == null) {
        break missingId;
      }

      id = R.id.speak_progress_bar;
      ChallengeProgressView speakProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (speakProgressBar == null) {
        break missingId;
      }

      id = R.id.speak_title;
      TextView speakTitle = ViewBindings.findChildViewById(rootView, id);
      if (speakTitle == null) {
        break missingId;
      }

      id = R.id.speak_unit;
      TextView speakUnit = ViewBindings.findChildViewById(rootView, id);
      if (speakUnit == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter. getRoot and challenge therefore return
      // the same ConstraintLayout instance.
      return new LayoutHomeVipChallengeProgressBinding((ConstraintLayout) rootView, challenge,
          divider, iconEvent, listenDivider, listenEmpty, listenNoData, listenProgress,
          listenProgressBar, listenTitle, listenUnit, speakDivider, speakEmpty, speakNoData,
          speakProgress, speakProgressBar, speakTitle, speakUnit);
    }
    // Only reachable through a break. It converts the id left by the failed lookup into its
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
