/*
 * Wraps R.layout.item_extensive_subtitle_foot, a FrameLayout holding three foot wrappers (a
 * ConstraintLayout, a LinearLayout and a FrameLayout), a Lottie animation view and five text
 * views. inflate creates the layout, optionally adds it to a parent, and passes the root to bind.
 * bind finds all nine children by ID in a fixed order, throws on the first that is absent, and
 * only then calls the private constructor. Every wrapper and text view must be in the layout, even
 * if a caller shows only some of them.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvilix.listen.R;

public final class ItemExtensiveSubtitleFootBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout and returned by getRoot. This is the view a
   * caller adds to a list or parent.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnListenCarefully;

  @NonNull
  public final LinearLayout crossLearnFootWrapper;

  @NonNull
  public final FrameLayout crossLearnTrialFootWrapper;

  /**
   * Found with the type LottieAnimationView, so the layout's lottie view must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView more;

  @NonNull
  public final ConstraintLayout normalFootWrapper;

  @NonNull
  public final TextView tvHandAccount;

  @NonNull
  public final TextView tvListenCarefully;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so instances come only from bind with all nine views present.
   */
  private ItemExtensiveSubtitleFootBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnListenCarefully, @NonNull LinearLayout crossLearnFootWrapper,
      @NonNull FrameLayout crossLearnTrialFootWrapper, @NonNull LottieAnimationView lottie,
      @NonNull TextView more, @NonNull ConstraintLayout normalFootWrapper,
      @NonNull TextView tvHandAccount, @NonNull TextView tvListenCarefully,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnListenCarefully = btnListenCarefully;
    this.crossLearnFootWrapper = crossLearnFootWrapper;
    this.crossLearnTrialFootWrapper = crossLearnTrialFootWrapper;
    this.lottie = lottie;
    this.more = more;
    this.normalFootWrapper = normalFootWrapper;
    this.tvHandAccount = tvHandAccount;
    this.tvListenCarefully = tvListenCarefully;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtensiveSubtitleFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtensiveSubtitleFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. parent only supplies layout params, and the later addView needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_extensive_subtitle_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensiveSubtitleFootBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The check order sets which ID the exception names. If the first three views are found but
    // lottie is missing, id ends as R.id.lottie and the message names that entry, even if later
    // views are missing too.
    missingId: {
      id = R.id.btn_listen_carefully;
      // Returns null both when no descendant has this ID and when the root is not a ViewGroup. In
      // the second case the exception names btn_listen_carefully.
      TextView btnListenCarefully = ViewBindings.findChildViewById(rootView, id);
      if (btnListenCarefully == null) {
        break missingId;
      }

      id = R.id.cross_learn_foot_wrapper;
      LinearLayout crossLearnFootWrapper = ViewBindings.findChildViewById(rootView, id);
      if (crossLearnFootWrapper == null) {
        break missingId;
      }

      id = R.id.cross_learn_trial_foot_wrapper;
      FrameLayout crossLearnTrialFootWrapper = ViewBindings.findChildViewById(rootView, id);
      if (crossLearnTrialFootWrapper == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.normal_foot_wrapper;
      ConstraintLayout normalFootWrapper = ViewBindings.findChildViewById(rootView, id);
      if (normalFootWrapper == null) {
        break missingId;
      }

      id = R.id.tv_hand_account;
      TextView tvHandAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvHandAccount == null) {
        break missingId;
      }

      id = R.id.tv_listen_carefully;
      TextView tvListenCarefully = ViewBindings.findChildViewById(rootView, id);
      if (tvListenCarefully == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all nine lookups pass and throws
      // ClassCastException for any other root type.
      return new ItemExtensiveSubtitleFootBinding((FrameLayout) rootView, btnListenCarefully,
          crossLearnFootWrapper, crossLearnTrialFootWrapper, lottie, more, normalFootWrapper,
          tvHandAccount, tvListenCarefully, tvTip);
    }
    // Only reached by a break. It converts id into a package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
