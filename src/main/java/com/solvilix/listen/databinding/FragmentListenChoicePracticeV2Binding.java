/*
 * Binds the views of the fragment_listen_choice_practice_v2 layout to typed fields so callers
 * reach them without repeated lookups. Either inflate overload creates the view tree and hands it
 * to bind, which finds each required child by id and fails fast on the first one that is absent.
 * Callers that already hold an inflated tree can call bind directly. The root must be an
 * IndicatorWrapper, and it is stored twice: privately as rootView for getRoot, and publicly as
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
import com.solvilix.biz.misc.cview.SimpleFlowLayout;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.practice.widget.ProgressIndicator;

public final class FragmentListenChoicePracticeV2Binding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as indicatorWrapper, since bind casts the one root
   * for both.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final ImageView cbLike;

  @NonNull
  public final ScrollView choiceScrollView;

  @NonNull
  public final LinearLayout containerSetting;

  @NonNull
  public final SimpleFlowLayout flowAnswer;

  @NonNull
  public final SimpleFlowLayout flowQuestion;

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

  /**
   * Private so that every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private FragmentListenChoicePracticeV2Binding(@NonNull IndicatorWrapper rootView,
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

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentListenChoicePracticeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListenChoicePracticeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with a constant false lets the inflater use the parent's layout params
    // without attaching. Attaching is done by hand next, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_listen_choice_practice_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListenChoicePracticeV2Binding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, used in the error message below.
    int id;
    // Lookups run in a fixed order and the first null wins. If both flow_answer and tv_translation
    // are absent, id holds flow_answer's id when the block is left, so only that name is reported.
    missingId: {
      id = R.id.cb_like;
      ImageView cbLike = ViewBindings.findChildViewById(rootView, id);
      if (cbLike == null) {
        break missingId;
      }

      id = R.id.choice_scroll_view;
      ScrollView choiceScrollView = ViewBindings.findChildViewById(rootView, id);
      if (choiceScrollView == null) {
        break missingId;
      }

      id = R.id.container_setting;
      LinearLayout containerSetting = ViewBindings.findChildViewById(rootView, id);
      if (containerSetting == null) {
        break missingId;
      }

      id = R.id.flow_answer;
      SimpleFlowLayout flowAnswer = ViewBindings.findChildViewById(rootView, id);
      if (flowAnswer == null) {
        break missingId;
      }

      id = R.id.flow_question;
      SimpleFlowLayout flowQuestion = ViewBindings.findChildViewById(rootView, id);
      if (flowQuestion == null) {
        break missingId;
      }

      // This is the root itself, not a child. A root of any other type makes this cast throw
      // ClassCastException instead of the missing-view error.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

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

      id = R.id.tv_choice_show;
      TextView tvChoiceShow = ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceShow == null) {
        break missingId;
      }

      id = R.id.tv_play_times;
      TextView tvPlayTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTimes == null) {
        break missingId;
      }

      id = R.id.tv_translation;
      TextView tvTranslation = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslation == null) {
        break missingId;
      }

      // The root is cast a second time for the private field, so both references point to the same
      // view.
      return new FragmentListenChoicePracticeV2Binding((IndicatorWrapper) rootView, cbLike,
          choiceScrollView, containerSetting, flowAnswer, flowQuestion, indicatorWrapper, ivScore,
          progressIndicator, tvChoiceShow, tvPlayTimes, tvTranslation);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
