/*
 * Binds the layout_plan_head_challenge layout: a FrameLayout root with two containers, a divider,
 * a rank image, two ChallengeProgressView bars and six TextViews split into listen and speak
 * groups of count, title and unit. Callers either inflate, which hands the fresh root to bind, or
 * call bind on a view they already have. bind looks up all twelve children in a fixed order and
 * stops at the first absent one. Only when all are found does it call the private constructor, so
 * every public field is non-null once a binding exists.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.listen.home.main.thiz.cview.ChallengeProgressView;

public final class LayoutPlanHeadChallengeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as FrameLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout containerChallenge;

  @NonNull
  public final FrameLayout containerEmpty;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final ChallengeProgressView listenProgressBar;

  @NonNull
  public final ChallengeProgressView speakProgressBar;

  @NonNull
  public final TextView tvListenCount;

  @NonNull
  public final TextView tvListenTitle;

  @NonNull
  public final TextView tvListenUnit;

  @NonNull
  public final TextView tvSpeakCount;

  @NonNull
  public final TextView tvSpeakTitle;

  @NonNull
  public final TextView tvSpeakUnit;

  /**
   * Only bind calls this, and only after each of the twelve lookups returned a view.
   */
  private LayoutPlanHeadChallengeBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout containerChallenge, @NonNull FrameLayout containerEmpty,
      @NonNull View divider, @NonNull ImageView ivRank,
      @NonNull ChallengeProgressView listenProgressBar,
      @NonNull ChallengeProgressView speakProgressBar, @NonNull TextView tvListenCount,
      @NonNull TextView tvListenTitle, @NonNull TextView tvListenUnit, @NonNull TextView tvSpeakCount,
      @NonNull TextView tvSpeakTitle, @NonNull TextView tvSpeakUnit) {
    this.rootView = rootView;
    this.containerChallenge = containerChallenge;
    this.containerEmpty = containerEmpty;
    this.divider = divider;
    this.ivRank = ivRank;
    this.listenProgressBar = listenProgressBar;
    this.speakProgressBar = speakProgressBar;
    this.tvListenCount = tvListenCount;
    this.tvListenTitle = tvListenTitle;
    this.tvListenUnit = tvListenUnit;
    this.tvSpeakCount = tvSpeakCount;
    this.tvSpeakTitle = tvSpeakTitle;
    this.tvSpeakUnit = tvSpeakUnit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanHeadChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlanHeadChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attaching is left
    // to the next lines. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_plan_head_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlanHeadChallengeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    // The labeled block runs until a lookup fails. break jumps past the return to the error path,
    // so leaving the block this way always means id holds the id that was not found.
    missingId: {
      id = R.id.container_challenge;
      ConstraintLayout containerChallenge = ViewBindings.findChildViewById(rootView, id);
      if (containerChallenge == null) {
        break missingId;
      }

      id = R.id.container_empty;
      FrameLayout containerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (containerEmpty == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      ImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.listen_progress_bar;
      // The lookup is generic, so the result is assigned straight to ChallengeProgressView. A view
      // with this id of another class fails here with a ClassCastException.
      ChallengeProgressView listenProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (listenProgressBar == null) {
        break missingId;
      }

      id = R.id.speak_progress_bar;
      ChallengeProgressView speakProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (speakProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_listen_count;
      TextView tvListenCount = ViewBindings.findChildViewById(rootView, id);
      if (tvListenCount == null) {
        break missingId;
      }

      id = R.id.tv_listen_title;
      TextView tvListenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListenTitle == null) {
        break missingId;
      }

      id = R.id.tv_listen_unit;
      TextView tvListenUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvListenUnit == null) {
        break missingId;
      }

      id = R.id.tv_speak_count;
      TextView tvSpeakCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakCount == null) {
        break missingId;
      }

      id = R.id.tv_speak_title;
      TextView tvSpeakTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakTitle == null) {
        break missingId;
      }

      id = R.id.tv_speak_unit;
      TextView tvSpeakUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakUnit == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root class throws
      // ClassCastException before construction.
      return new LayoutPlanHeadChallengeBinding((FrameLayout) rootView, containerChallenge,
          containerEmpty, divider, ivRank, listenProgressBar, speakProgressBar, tvListenCount,
          tvListenTitle, tvListenUnit, tvSpeakCount, tvSpeakTitle, tvSpeakUnit);
    }
    // getResourceName turns the int into its package:type/entry name, so a missing tv_speak_unit
    // shows up ending in id/tv_speak_unit. This NullPointerException is the only failure signal
    // bind gives for a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
