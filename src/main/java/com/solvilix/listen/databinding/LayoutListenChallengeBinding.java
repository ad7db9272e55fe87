/*
 * Binds the listen challenge layout, a LinearLayout holding three text views, a plain foreground
 * View, a header LinearLayout and a ChallengeProgressBar. inflate builds the view tree and passes
 * its root to bind; bind looks up all six children by id in declaration order and builds an
 * instance only when every one is found. The first missing id stops binding with a
 * NullPointerException that names it, so a returned instance has all six fields set.
 * listenForeground is typed only as View, so a caller can use just the methods common to all views
 * on it.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.listen.home.main.statistics.view.ChallengeProgressBar;

public final class LayoutListenChallengeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listenChallengeNum;

  @NonNull
  public final TextView listenChallengeSubtitle;

  @NonNull
  public final TextView listenChallengeTitle;

  /**
   * Typed as a plain View, so any view class in the layout with this id satisfies the lookup.
   */
  @NonNull
  public final View listenForeground;

  @NonNull
  public final LinearLayout listenHead;

  /**
   * The ChallengeProgressBar imported from the statistics view package; the view with this id must
   * be of that class.
   */
  @NonNull
  public final ChallengeProgressBar listenProgress;

  private LayoutListenChallengeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listenChallengeNum, @NonNull TextView listenChallengeSubtitle,
      @NonNull TextView listenChallengeTitle, @NonNull View listenForeground,
      @NonNull LinearLayout listenHead, @NonNull ChallengeProgressBar listenProgress) {
    this.rootView = rootView;
    this.listenChallengeNum = listenChallengeNum;
    this.listenChallengeSubtitle = listenChallengeSubtitle;
    this.listenChallengeTitle = listenChallengeTitle;
    this.listenForeground = listenForeground;
    this.listenHead = listenHead;
    this.listenProgress = listenProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_listen_challenge, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenChallengeBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in order: number, subtitle, title, foreground, head, progress. Each writes
    // id first, so if, for example, listen_head is absent, the break leaves id set to listen_head
    // and that name goes into the message.
    missingId: {
      id = R.id.listen_challenge_num;
      TextView listenChallengeNum = ViewBindings.findChildViewById(rootView, id);
      if (listenChallengeNum == null) {
        break missingId;
      }

      id = R.id.listen_challenge_subtitle;
      TextView listenChallengeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (listenChallengeSubtitle == null) {
        break missingId;
      }

      id = R.id.listen_challenge_title;
      TextView listenChallengeTitle = ViewBindings.findChildViewById(rootView, id);
      if (listenChallengeTitle == null) {
        break missingId;
      }

      id = R.id.listen_foreground;
      View listenForeground = ViewBindings.findChildViewById(rootView, id);
      if (listenForeground == null) {
        break missingId;
      }

      id = R.id.listen_head;
      LinearLayout listenHead = ViewBindings.findChildViewById(rootView, id);
      if (listenHead == null) {
        break missingId;
      }

      id = R.id.listen_progress;
      ChallengeProgressBar listenProgress = ViewBindings.findChildViewById(rootView, id);
      if (listenProgress == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds, so a missing child is reported
      // ahead of a wrong root type.
      return new LayoutListenChallengeBinding((LinearLayout) rootView, listenChallengeNum,
          listenChallengeSubtitle, listenChallengeTitle, listenForeground, listenHead,
          listenProgress);
    }
    // getResourceName maps the int id back to its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
