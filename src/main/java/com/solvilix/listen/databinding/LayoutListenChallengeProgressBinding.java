/*
 * Wraps one inflated challenge-progress layout and holds typed references to its eight named child
 * views, so callers reach them without repeated lookups. Both inflate overloads build the tree
 * from R.layout.layout_listen_challenge_progress and hand it to bind, and bind can also take a
 * tree inflated elsewhere. bind looks up each required id in turn and builds the binding only if
 * all are found. Otherwise the first absent id aborts with a NullPointerException naming that
 * resource. Fields are final and set once, so a binding never changes which views it points at.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.listen.home.main.thiz.cview.ChallengeProgressView;

public final class LayoutListenChallengeProgressBinding implements ViewBinding {
  /**
   * The root view, typed as ConstraintLayout because bind casts the given root to that type;
   * exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView challengeCount;

  @NonNull
  public final ConstraintLayout containerToChallenge;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ChallengeProgressView progressBar;

  @NonNull
  public final LinearLayout progressHistory;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView totalCount;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutListenChallengeProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView challengeCount, @NonNull ConstraintLayout containerToChallenge,
      @NonNull View divider, @NonNull ImageView icon, @NonNull ChallengeProgressView progressBar,
      @NonNull LinearLayout progressHistory, @NonNull TextView rank, @NonNull TextView totalCount) {
    this.rootView = rootView;
    this.challengeCount = challengeCount;
    this.containerToChallenge = containerToChallenge;
    this.divider = divider;
    this.icon = icon;
    this.progressBar = progressBar;
    this.progressHistory = progressHistory;
    this.rank = rank;
    this.totalCount = totalCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenChallengeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with no parent, the root gets no parent-derived layout params and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenChallengeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive the root's layout params
    // from parent while the attaching is left to the step below; with attachToParent true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_listen_challenge_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenChallengeProgressBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // Checks run in a fixed order and stop at the first gap, so the reported id is the earliest
    // missing one: if both icon and rank are absent, the message names icon.
    missingId: {
      id = R.id.challenge_count;
      TextView challengeCount = ViewBindings.findChildViewById(rootView, id);
      if (challengeCount == null) {
        break missingId;
      }

      id = R.id.container_to_challenge;
      ConstraintLayout containerToChallenge = ViewBindings.findChildViewById(rootView, id);
      if (containerToChallenge == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ChallengeProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_history;
      LinearLayout progressHistory = ViewBindings.findChildViewById(rootView, id);
      if (progressHistory == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.total_count;
      TextView totalCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new LayoutListenChallengeProgressBinding((ConstraintLayout) rootView, challengeCount,
          containerToChallenge, divider, icon, progressBar, progressHistory, rank, totalCount);
    }
    // id still holds the lookup that failed, and getResourceName turns it into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
