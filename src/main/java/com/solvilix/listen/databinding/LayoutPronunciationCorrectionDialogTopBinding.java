/*
 * Binds seven required children of a ConstraintLayout-rooted layout, including two
 * HorizontalProgressView instances and a RecyclerView, to typed final fields. inflate builds the
 * tree and hands it to bind, which resolves every child before constructing the holder and
 * otherwise throws, naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.HorizontalProgressView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutPronunciationCorrectionDialogTopBinding implements ViewBinding {
  /**
   * Private, and returned through getRoot with its concrete type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llScore;

  @NonNull
  public final HorizontalProgressView pvPronAccuracy;

  @NonNull
  public final HorizontalProgressView pvPronFluency;

  @NonNull
  public final RecyclerView rvWords;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTitle;

  private LayoutPronunciationCorrectionDialogTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLogo, @NonNull LinearLayout llScore,
      @NonNull HorizontalProgressView pvPronAccuracy,
      @NonNull HorizontalProgressView pvPronFluency, @NonNull RecyclerView rvWords,
      @NonNull TextView tvScore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.llScore = llScore;
    this.pvPronAccuracy = pvPronAccuracy;
    this.pvPronFluency = pvPronFluency;
    this.rvWords = rvWords;
    this.tvScore = tvScore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPronunciationCorrectionDialogTopBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and no attachment; the returned root is free for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPronunciationCorrectionDialogTopBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, as bind needs; the parent, if
    // given, still provides layout params for it.
    View root = inflater.inflate(R.layout.layout_pronunciation_correction_dialog_top, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPronunciationCorrectionDialogTopBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by name.
    int id;
    // id tracks the current lookup so the error path can name it; e.g. if only rv_words is absent,
    // the four earlier lookups succeed and the break leaves id at rv_words.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_score;
      LinearLayout llScore = ViewBindings.findChildViewById(rootView, id);
      if (llScore == null) {
        break missingId;
      }

      id = R.id.pv_pron_accuracy;
      // Both progress views share one class, so only their distinct ids tell them apart; swapping
      // the ids in the layout would swap these fields without any error.
      HorizontalProgressView pvPronAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (pvPronAccuracy == null) {
        break missingId;
      }

      id = R.id.pv_pron_fluency;
      HorizontalProgressView pvPronFluency = ViewBindings.findChildViewById(rootView, id);
      if (pvPronFluency == null) {
        break missingId;
      }

      id = R.id.rv_words;
      RecyclerView rvWords = ViewBindings.findChildViewById(rootView, id);
      if (rvWords == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root must then be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new LayoutPronunciationCorrectionDialogTopBinding((ConstraintLayout) rootView, ivLogo,
          llScore, pvPronAccuracy, pvPronFluency, rvWords, tvScore, tvTitle);
    }
    // The full resource name of the stored id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
