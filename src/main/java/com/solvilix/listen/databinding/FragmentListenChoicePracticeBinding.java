/*
 * Binds the views of the fragment_listen_choice_practice layout to typed fields on an
 * IndicatorWrapper root, among them two SimpleFlowLayouts, a ScrollView and a ProgressIndicator.
 * Each inflate overload builds the tree and passes it to bind. bind finds ten children by ID and
 * throws, naming the first one that is absent, before any binding is created. The root is cast to
 * IndicatorWrapper and stored twice, as the private rootView and as the public indicatorWrapper,
 * so both refer to one view.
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
import com.solvilix.biz.misc.cview.SimpleFlowLayout;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.practice.widget.ProgressIndicator;

public final class FragmentListenChoicePracticeBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  /**
   * A plain android.widget.ImageView, because this file imports the platform class; cbLike and
   * ivScore are not the project's ImageView type used in the grammy bindings.
   */
  @NonNull
  public final ImageView cbLike;

  @NonNull
  public final ScrollView choiceScrollView;

  @NonNull
  public final LinearLayout containerSetting;

  /**
   * flowAnswer and flowQuestion share the SimpleFlowLayout type, so only their IDs tell them
   * apart; swapping the two IDs in the layout would still pass the casts in bind.
   */
  @NonNull
  public final SimpleFlowLayout flowAnswer;

  @NonNull
  public final SimpleFlowLayout flowQuestion;

  /**
   * Set from the root view itself rather than by lookup, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final ImageView ivScore;

  @NonNull
  public final ProgressIndicator progressIndicator;

  @NonNull
  public final TextView tvChoiceShow;

  @NonNull
  public final TextView tvPlayTimes;

  @NonNull
  public final TextView tvTranslation;

  private FragmentListenChoicePracticeBinding(@NonNull IndicatorWrapper rootView,
      @NonNull ImageView cbLike, @NonNull ScrollView choiceScrollView,
      @NonNull LinearLayout containerSetting, @NonNull SimpleFlowLayout flowAnswer,
      @NonNull SimpleFlowLayout flowQuestion, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull ImageView ivScore, @NonNull ProgressIndicator progressIndicator,
      @NonNull TextView tvChoiceShow, @NonNull TextView tvPlayTimes,
      @NonNull TextView tvTranslation) {
    this.rootView = rootView;
    this.cbLike = cbLike;
    this.choiceScrollView = choiceScrollView;
    this.containerSetting = containerSetting;
    this.flowAnswer = flowAnswer;
    this.flowQuestion = flowQuestion;
    this.indicatorWrapper = indicatorWrapper;
    this.ivScore = ivScore;
    this.progressIndicator = progressIndicator;
    this.tvChoiceShow = tvChoiceShow;
    this.tvPlayTimes = tvPlayTimes;
    this.tvTranslation = tvTranslation;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListenChoicePracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListenChoicePracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the layout parameters; attaching happens after inflation, so bind
    // still gets this layout's root.
    View root = inflater.inflate(R.layout.fragment_listen_choice_practice, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListenChoicePracticeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each step sets id first, then looks up the view and breaks out on null; if both cb_like and
    // tv_translation were missing, the break at cb_like means only cb_like is reported.
    missingId: {
      id = R.id.cb_like;
      ImageView cbLike = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cbLike == null) {
        break missingId;
      }

      id = R.id.choice_scroll_view;
      ScrollView choiceScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (choiceScrollView == null) {
        break missingId;
      }

      id = R.id.container_setting;
      LinearLayout containerSetting = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerSetting == null) {
        break missingId;
      }

      id = R.id.flow_answer;
      SimpleFlowLayout flowAnswer = (SimpleFlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (flowAnswer == null) {
        break missingId;
      }

      id = R.id.flow_question;
      SimpleFlowLayout flowQuestion =
          (SimpleFlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (flowQuestion == null) {
        break missingId;
      }

      // findChildViewById looks only at views below the root, so the root is obtained by a cast;
      // this step never raises the missing-view error.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.iv_score;
      ImageView ivScore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivScore == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      ProgressIndicator progressIndicator =
          (ProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.tv_choice_show;
      TextView tvChoiceShow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceShow == null) {
        break missingId;
      }

      id = R.id.tv_play_times;
      TextView tvPlayTimes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTimes == null) {
        break missingId;
      }

      id = R.id.tv_translation;
      TextView tvTranslation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTranslation == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded, so every argument is non-null, as the
      // @NonNull fields require.
      return new FragmentListenChoicePracticeBinding((IndicatorWrapper) rootView, cbLike,
          choiceScrollView, containerSetting, flowAnswer, flowQuestion, indicatorWrapper, ivScore,
          progressIndicator, tvChoiceShow, tvPlayTimes, tvTranslation);
    }
    // Converts the ID held at the break into its package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
