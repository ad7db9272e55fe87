/*
 * Gives typed access to the views of the speak-challenge layout: its title, subtitle and number
 * texts and a ChallengeProgressBar. Both inflate methods build the tree from
 * R.layout.layout_speak_challenge and pass it to bind, which checks every required child and
 * builds one immutable instance. bind can also be called on a tree inflated elsewhere.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.listen.home.main.statistics.view.ChallengeProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutSpeakChallengeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind fills it by casting the root rather than by searching
   * for a child.
   */
  @NonNull
  public final LinearLayout containerSpeak;

  @NonNull
  public final TextView speakChallengeNum;

  @NonNull
  public final TextView speakChallengeSubtitle;

  @NonNull
  public final TextView speakChallengeTitle;

  @NonNull
  public final ChallengeProgressBar speakProgress;

  private LayoutSpeakChallengeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerSpeak, @NonNull TextView speakChallengeNum,
      @NonNull TextView speakChallengeSubtitle, @NonNull TextView speakChallengeTitle,
      @NonNull ChallengeProgressBar speakProgress) {
    this.rootView = rootView;
    this.containerSpeak = containerSpeak;
    this.speakChallengeNum = speakChallengeNum;
    this.speakChallengeSubtitle = speakChallengeSubtitle;
    this.speakChallengeTitle = speakChallengeTitle;
    this.speakProgress = speakProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpeakChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpeakChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so the parent still supplies layout params; a true flag
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.layout_speak_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpeakChallengeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Throws ClassCastException when the root is not a LinearLayout, before any child is
      // searched.
      LinearLayout containerSpeak = (LinearLayout) rootView;

      id = R.id.speak_challenge_num;
      TextView speakChallengeNum = ViewBindings.findChildViewById(rootView, id);
      if (speakChallengeNum == null) {
        break missingId;
      }

      id = R.id.speak_challenge_subtitle;
      TextView speakChallengeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (speakChallengeSubtitle == null) {
        break missingId;
      }

      id = R.id.speak_challenge_title;
      TextView speakChallengeTitle = ViewBindings.findChildViewById(rootView, id);
      if (speakChallengeTitle == null) {
        break missingId;
      }

      id = R.id.speak_progress;
      ChallengeProgressBar speakProgress = ViewBindings.findChildViewById(rootView, id);
      if (speakProgress == null) {
        break missingId;
      }

      return new LayoutSpeakChallengeBinding((LinearLayout) rootView, containerSpeak,
          speakChallengeNum, speakChallengeSubtitle, speakChallengeTitle, speakProgress);
    }
    // id holds the value set just before the break: if speak_challenge_num exists but
    // speak_challenge_subtitle does not, the message names the subtitle and the later ids go
    // unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
