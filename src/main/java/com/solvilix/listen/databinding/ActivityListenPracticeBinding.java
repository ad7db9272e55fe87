/*
 * Binds the activity_listen_practice layout, whose FrameLayout root holds eight named views. These
 * include a challenge progress TextView, an ExtensiveCheckinView, a completed container, a finish
 * frame, a fragment container and restart text. bind resolves the eight ids in a fixed order and
 * returns a fully populated instance only when every one is found; otherwise it throws
 * NullPointerException naming the first absent id. Both inflate overloads create the tree and pass
 * its root to bind, so every construction path goes through the same checks. The fields are final,
 * so a newly inflated tree needs a new binding.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.listen.home.main.thiz.cview.ExtensiveCheckinView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityListenPracticeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView challengeProgress;

  @NonNull
  public final ExtensiveCheckinView checkinView;

  @NonNull
  public final RelativeLayout completedContainer;

  @NonNull
  public final FrameLayout finish;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Typed as TextView: bind's lookup for iv_completed casts to TextView, so the view with that id
   * in the layout must be a TextView or a subclass.
   */
  @NonNull
  public final TextView ivCompleted;

  @NonNull
  public final LinearLayout llChallenge;

  @NonNull
  public final TextView tvRestart;

  /**
   * Private: only bind calls it, after it has checked each child argument for null.
   */
  private ActivityListenPracticeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView challengeProgress,
      @NonNull ExtensiveCheckinView checkinView, @NonNull RelativeLayout completedContainer,
      @NonNull FrameLayout finish, @NonNull FrameLayout fragmentContainer,
      @NonNull TextView ivCompleted, @NonNull LinearLayout llChallenge,
      @NonNull TextView tvRestart) {
    this.rootView = rootView;
    this.challengeProgress = challengeProgress;
    this.checkinView = checkinView;
    this.completedContainer = completedContainer;
    this.finish = finish;
    this.fragmentContainer = fragmentContainer;
    this.ivCompleted = ivCompleted;
    this.llChallenge = llChallenge;
    this.tvRestart = tvRestart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_listen_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenPracticeBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in this order: challenge_progress, checkin_view, completed_container, finish,
    // fragment_container, iv_completed, ll_challenge, tv_restart. The first null among them ends
    // the block.
    missingId: {
      id = R.id.challenge_progress;
      TextView challengeProgress = ViewBindings.findChildViewById(rootView, id);
      if (challengeProgress == null) {
        break missingId;
      }

      id = R.id.checkin_view;
      // The view declared at checkin_view must be an ExtensiveCheckinView or a subclass, or the
      // typed lookup throws ClassCastException.
      ExtensiveCheckinView checkinView = ViewBindings.findChildViewById(rootView, id);
      if (checkinView == null) {
        break missingId;
      }

      id = R.id.completed_container;
      RelativeLayout completedContainer = ViewBindings.findChildViewById(rootView, id);
      if (completedContainer == null) {
        break missingId;
      }

      id = R.id.finish;
      FrameLayout finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_completed;
      TextView ivCompleted = ViewBindings.findChildViewById(rootView, id);
      if (ivCompleted == null) {
        break missingId;
      }

      id = R.id.ll_challenge;
      LinearLayout llChallenge = ViewBindings.findChildViewById(rootView, id);
      if (llChallenge == null) {
        break missingId;
      }

      id = R.id.tv_restart;
      TextView tvRestart = ViewBindings.findChildViewById(rootView, id);
      if (tvRestart == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a FrameLayout.
      return new ActivityListenPracticeBinding((FrameLayout) rootView, challengeProgress,
          checkinView, completedContainer, finish, fragmentContainer, ivCompleted,
          llChallenge, tvRestart);
    }
    // Example: if only tv_restart is missing, seven lookups succeed, id ends at R.id.tv_restart,
    // and the exception message names tv_restart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
