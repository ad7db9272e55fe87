/*
 * Binds the speaking idle layout, a LinearLayout root holding a score area, a recognizing
 * indicator and several text actions, to typed fields. Either inflate method hands the inflated
 * root to bind. bind takes actionContainer straight from the root, then looks up the other eight
 * views in order and throws with the name of the first one absent. Every field is final and is set
 * once in the private constructor.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutExtensiveSpeakIdleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final AppCompatImageView ivScoreRecognizing;

  @NonNull
  public final LinearLayout llScoreContainer;

  @NonNull
  public final LinearLayout llScoreRecognizingContainer;

  @NonNull
  public final TextView tvMyRecord;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvScoreUnit;

  private LayoutExtensiveSpeakIdleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionContainer, @NonNull AppCompatImageView ivScoreRecognizing,
      @NonNull LinearLayout llScoreContainer,
      @NonNull LinearLayout llScoreRecognizingContainer, @NonNull TextView tvMyRecord,
      @NonNull TextView tvPlay, @NonNull TextView tvRecord, @NonNull TextView tvScore,
      @NonNull TextView tvScoreUnit) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.ivScoreRecognizing = ivScoreRecognizing;
    this.llScoreContainer = llScoreContainer;
    this.llScoreRecognizingContainer = llScoreRecognizingContainer;
    this.tvMyRecord = tvMyRecord;
    this.tvPlay = tvPlay;
    this.tvRecord = tvRecord;
    this.tvScore = tvScore;
    this.tvScoreUnit = tvScoreUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveSpeakIdleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and its layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveSpeakIdleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while a non-null parent still
    // shapes its layout params; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_extensive_speak_idle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveSpeakIdleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before id is first assigned, so a root that is not a LinearLayout fails
      // with ClassCastException, never with the missing-view message.
      LinearLayout actionContainer = (LinearLayout) rootView;

      id = R.id.iv_score_recognizing;
      AppCompatImageView ivScoreRecognizing = ViewBindings.findChildViewById(rootView, id);
      if (ivScoreRecognizing == null) {
        break missingId;
      }

      id = R.id.ll_score_container;
      LinearLayout llScoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (llScoreContainer == null) {
        break missingId;
      }

      id = R.id.ll_score_recognizing_container;
      LinearLayout llScoreRecognizingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llScoreRecognizingContainer == null) {
        break missingId;
      }

      id = R.id.tv_my_record;
      TextView tvMyRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvMyRecord == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_score;
      // Checked before tv_score_unit, so if both are absent only tv_score is named in the
      // exception.
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_score_unit;
      TextView tvScoreUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreUnit == null) {
        break missingId;
      }

      return new LayoutExtensiveSpeakIdleBinding((LinearLayout) rootView, actionContainer,
          ivScoreRecognizing, llScoreContainer, llScoreRecognizingContainer, tvMyRecord, tvPlay,
          tvRecord, tvScore, tvScoreUnit);
    }
    // Reached only through a break, so id always names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
