/*
 * Binds the views of the fragment_listen_scratch_practice layout to typed public fields: a
 * ScratchView, a progress indicator, rating images, and repeat-count and speed labels. Either
 * inflate overload builds the tree and forwards it to bind. bind resolves every required child by
 * id in a fixed order and throws on the first one that is absent. The root must be an
 * IndicatorWrapper; it is kept both as the private rootView returned by getRoot and as the public
 * indicatorWrapper.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.practice.widget.ProgressIndicator;
import com.solvilix.listen.learning.extensive.practice.widget.ScratchView;

public final class FragmentListenScratchPracticeBinding implements ViewBinding {
  /**
   * Same object as indicatorWrapper. Both come from casting the root passed to bind.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final ImageView cbLike;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final ImageView ivGreat;

  @NonNull
  public final ImageView ivKnow;

  @NonNull
  public final ImageView ivScore;

  @NonNull
  public final ProgressIndicator progressIndicator;

  /**
   * Typed only as View, so any view class with the repeat_count_split id satisfies the lookup.
   */
  @NonNull
  public final View repeatCountSplit;

  @NonNull
  public final ScratchView scratch;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout settingWrapper;

  @NonNull
  public final TextView tvRepeatCount;

  @NonNull
  public final TextView tvSpeedRate;

  @NonNull
  public final TextView tvTranslate;

  /**
   * Only bind calls this, after each lookup has returned non-null.
   */
  private FragmentListenScratchPracticeBinding(@NonNull IndicatorWrapper rootView,
      @NonNull ImageView cbLike, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull ImageView ivGreat, @NonNull ImageView ivKnow, @NonNull ImageView ivScore,
      @NonNull ProgressIndicator progressIndicator, @NonNull View repeatCountSplit,
      @NonNull ScratchView scratch, @NonNull ScrollView scrollView,
      @NonNull LinearLayout settingWrapper, @NonNull TextView tvRepeatCount,
      @NonNull TextView tvSpeedRate, @NonNull TextView tvTranslate) {
    this.rootView = rootView;
    this.cbLike = cbLike;
    this.indicatorWrapper = indicatorWrapper;
    this.ivGreat = ivGreat;
    this.ivKnow = ivKnow;
    this.ivScore = ivScore;
    this.progressIndicator = progressIndicator;
    this.repeatCountSplit = repeatCountSplit;
    this.scratch = scratch;
    this.scrollView = scrollView;
    this.settingWrapper = settingWrapper;
    this.tvRepeatCount = tvRepeatCount;
    this.tvSpeedRate = tvSpeedRate;
    this.tvTranslate = tvTranslate;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attach, so the root starts with no container layout params.
   */
  @NonNull
  public static FragmentListenScratchPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListenScratchPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The parent only supplies layout params here,
    // and the view is added below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_listen_scratch_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListenScratchPracticeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, used in the error message below.
    int id;
    // Each failed lookup breaks out with id still set to that view's id. With iv_know and scratch
    // both missing, iv_know is checked first and is the one named in the exception.
    missingId: {
      id = R.id.cb_like;
      ImageView cbLike = ViewBindings.findChildViewById(rootView, id);
      if (cbLike == null) {
        break missingId;
      }

      // No lookup here: the root is the indicator wrapper. A root of another type throws
      // ClassCastException rather than the missing-view error.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.iv_great;
      ImageView ivGreat = ViewBindings.findChildViewById(rootView, id);
      if (ivGreat == null) {
        break missingId;
      }

      id = R.id.iv_know;
      ImageView ivKnow = ViewBindings.findChildViewById(rootView, id);
      if (ivKnow == null) {
        break missingId;
      }

      id = R.id.iv_score;
      ImageView ivScore = ViewBindings.findChildViewById(rootView, id);
      if (ivScore == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      ProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.repeat_count_split;
      View repeatCountSplit = ViewBindings.findChildViewById(rootView, id);
      if (repeatCountSplit == null) {
        break missingId;
      }

      id = R.id.scratch;
      // The generic lookup is cast at this assignment, so a view with the scratch id but another
      // class throws ClassCastException here.
      ScratchView scratch = ViewBindings.findChildViewById(rootView, id);
      if (scratch == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.setting_wrapper;
      LinearLayout settingWrapper = ViewBindings.findChildViewById(rootView, id);
      if (settingWrapper == null) {
        break missingId;
      }

      id = R.id.tv_repeat_count;
      TextView tvRepeatCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatCount == null) {
        break missingId;
      }

      id = R.id.tv_speed_rate;
      TextView tvSpeedRate = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedRate == null) {
        break missingId;
      }

      id = R.id.tv_translate;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      // The second cast of the same root fills the private field returned by getRoot.
      return new FragmentListenScratchPracticeBinding((IndicatorWrapper) rootView, cbLike,
          indicatorWrapper, ivGreat, ivKnow, ivScore, progressIndicator, repeatCountSplit, scratch,
          scrollView, settingWrapper, tvRepeatCount, tvSpeedRate, tvTranslate);
    }
    // Reached only by a break. getResourceName gives the readable package:type/name for the
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
