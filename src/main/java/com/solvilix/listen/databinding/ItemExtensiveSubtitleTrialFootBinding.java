/*
 * Holds typed references to the views of the item_extensive_subtitle_trial_foot layout, so callers
 * can avoid repeated id lookups. Both inflate overloads build the view tree from that layout and
 * end in bind. bind finds each required child by id, stops at the first one missing, and otherwise
 * hands all of them to the private constructor in one step. Once built, the object only stores
 * these final references.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvilix.listen.R;

public final class ItemExtensiveSubtitleTrialFootBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the root it is given to ConstraintLayout,
   * so any other root class throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnListenCarefully;

  @NonNull
  public final LinearLayout crossLearnFootWrapper;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView more;

  /**
   * A second ConstraintLayout found by id below the root. It is a different view from rootView,
   * even though both share the type.
   */
  @NonNull
  public final ConstraintLayout normalFootWrapper;

  @NonNull
  public final TextView tvHandAccount;

  @NonNull
  public final TextView tvListenCarefully;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so every instance comes from bind, which has checked all eight child references for
   * null before this runs.
   */
  private ItemExtensiveSubtitleTrialFootBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnListenCarefully, @NonNull LinearLayout crossLearnFootWrapper,
      @NonNull LottieAnimationView lottie, @NonNull TextView more,
      @NonNull ConstraintLayout normalFootWrapper, @NonNull TextView tvHandAccount,
      @NonNull TextView tvListenCarefully, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnListenCarefully = btnListenCarefully;
    this.crossLearnFootWrapper = crossLearnFootWrapper;
    this.lottie = lottie;
    this.more = more;
    this.normalFootWrapper = normalFootWrapper;
    this.tvHandAccount = tvHandAccount;
    this.tvListenCarefully = tvListenCarefully;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtensiveSubtitleTrialFootBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtensiveSubtitleTrialFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflating with true would return the parent rather
    // than the layout root, and bind must receive the root. The parent is still used to resolve
    // the root's layout params.
    View root = inflater.inflate(R.layout.item_extensive_subtitle_trial_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensiveSubtitleTrialFootBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Lookups run in field order, so when several ids are absent only the first one checked is
    // reported. For example, if both lottie and tv_tip are missing, the message names lottie.
    missingId: {
      id = R.id.btn_listen_carefully;
      TextView btnListenCarefully = ViewBindings.findChildViewById(rootView, id);
      if (btnListenCarefully == null) {
        break missingId;
      }

      id = R.id.cross_learn_foot_wrapper;
      LinearLayout crossLearnFootWrapper = ViewBindings.findChildViewById(rootView, id);
      if (crossLearnFootWrapper == null) {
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

      // Reached only after all eight lookups succeed. Returning here leaves the labeled block, so
      // the throw below is skipped.
      return new ItemExtensiveSubtitleTrialFootBinding((ConstraintLayout) rootView,
          btnListenCarefully, crossLearnFootWrapper, lottie, more, normalFootWrapper, tvHandAccount,
          tvListenCarefully, tvTip);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry. For
    // example, the name ends in id/tv_tip when the last lookup failed, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
