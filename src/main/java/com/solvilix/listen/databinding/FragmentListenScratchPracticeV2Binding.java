/*
 * Maps the fragment_listen_scratch_practice_v2 layout onto typed fields. These include a
 * ScratchView, a progress indicator, score, know and great images, speed and repeat-count labels,
 * a translation label and a setting container. Both inflate overloads produce the tree and pass it
 * to bind, which looks up each required child in turn and aborts with a NullPointerException
 * naming the first absent id. The IndicatorWrapper root is held as the private rootView for
 * getRoot and exposed again as indicatorWrapper.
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

public final class FragmentListenScratchPracticeV2Binding implements ViewBinding {
  /**
   * getRoot returns this. It refers to the same view as indicatorWrapper.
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
   * Private, so instances come only from bind once every child is known to be non-null.
   */
  private FragmentListenScratchPracticeV2Binding(@NonNull IndicatorWrapper rootView,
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
   * Shorthand for a detached inflate with no parent, leaving layout params to whoever adds the
   * root later.
   */
  @NonNull
  public static FragmentListenScratchPracticeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListenScratchPracticeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching, while passing parent still lets it build
    // matching layout params. The addView below needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_listen_scratch_practice_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListenScratchPracticeV2Binding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, used in the error message below.
    int id;
    // The order of lookups decides which id is reported. If cb_like and tv_translate are both
    // absent, the block exits at cb_like and only that name reaches the message.
    missingId: {
      id = R.id.cb_like;
      ImageView cbLike = ViewBindings.findChildViewById(rootView, id);
      if (cbLike == null) {
        break missingId;
      }

      // Not searched for: the root is cast directly, so a root that is not an IndicatorWrapper
      // fails with ClassCastException, not the missing-view exception.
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
      // Declared only as View, so whatever class carries repeat_count_split passes. The typed
      // lookups elsewhere cast at assignment and throw ClassCastException on a class mismatch.
      View repeatCountSplit = ViewBindings.findChildViewById(rootView, id);
      if (repeatCountSplit == null) {
        break missingId;
      }

      id = R.id.scratch;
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

      // tv_translate is the last check, so passing it means all twelve child lookups succeeded.
      id = R.id.tv_translate;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      // Both rootView and indicatorWrapper receive the same root object.
      return new FragmentListenScratchPracticeV2Binding((IndicatorWrapper) rootView, cbLike,
          indicatorWrapper, ivGreat, ivKnow, ivScore, progressIndicator, repeatCountSplit, scratch,
          scrollView, settingWrapper, tvRepeatCount, tvSpeedRate, tvTranslate);
    }
    // Only reached via a break, with id naming the first missing view. getResourceName turns that
    // id into the package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
