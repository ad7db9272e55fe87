/*
 * Holds typed references to the views of the fragment_listen_spell_practice layout, so callers
 * reach them without repeated id lookups. Both inflate overloads build the view tree and hand it
 * to bind. bind looks up each required child by id, stops at the first one that is absent and
 * throws, or else passes the root and all thirteen views to the private constructor. Because bind
 * is the only way to reach that constructor, every public field of a returned instance points at a
 * view that was found, and the root also fills the indicatorWrapper field.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.practice.widget.ProgressIndicator;
import com.solvilix.listen.view.JustifyFlowLayout;
import com.solvilix.listen.misc.cview.WordSelectionView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentListenSpellPracticeBinding implements ViewBinding {
  /**
   * The inflated root; it is the same object as indicatorWrapper and is exposed only through
   * getRoot.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final ImageView cbLike;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout containerSetting;

  @NonNull
  public final JustifyFlowLayout flowLayout;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final ImageView ivScore;

  @NonNull
  public final ProgressIndicator progressIndicator;

  @NonNull
  public final ImageView showIndicate;

  @NonNull
  public final ScrollView spellScroll;

  @NonNull
  public final WordSelectionView tvContent;

  @NonNull
  public final TextView tvPlayTimes;

  @NonNull
  public final TextView tvSpellRate;

  @NonNull
  public final TextView tvTranslate;

  /**
   * Private so that instances come only from bind after every lookup has succeeded; it only stores
   * the references it receives.
   */
  private FragmentListenSpellPracticeBinding(@NonNull IndicatorWrapper rootView,
      @NonNull ImageView cbLike, @NonNull FrameLayout container,
      @NonNull LinearLayout containerSetting, @NonNull JustifyFlowLayout flowLayout,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull ImageView ivScore,
      @NonNull ProgressIndicator progressIndicator, @NonNull ImageView showIndicate,
      @NonNull ScrollView spellScroll, @NonNull WordSelectionView tvContent,
      @NonNull TextView tvPlayTimes, @NonNull TextView tvSpellRate, @NonNull TextView tvTranslate) {
    this.rootView = rootView;
    this.cbLike = cbLike;
    this.container = container;
    this.containerSetting = containerSetting;
    this.flowLayout = flowLayout;
    this.indicatorWrapper = indicatorWrapper;
    this.ivScore = ivScore;
    this.progressIndicator = progressIndicator;
    this.showIndicate = showIndicate;
    this.spellScroll = spellScroll;
    this.tvContent = tvContent;
    this.tvPlayTimes = tvPlayTimes;
    this.tvSpellRate = tvSpellRate;
    this.tvTranslate = tvTranslate;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a container and is attached nowhere.
   */
  @NonNull
  public static FragmentListenSpellPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListenSpellPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies layout params and attaching happens
    // in the next step; when attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_listen_spell_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentListenSpellPracticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is overwritten before each lookup, so after a break it holds the id that failed; if
    // cb_like, container and container_setting are found but flow_layout is not, id is
    // R.id.flow_layout and the message names that resource.
    missingId: {
      id = R.id.cb_like;
      // findChildViewById searches the children of rootView and returns null when none has the id,
      // which each null check below relies on.
      ImageView cbLike = ViewBindings.findChildViewById(rootView, id);
      if (cbLike == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_setting;
      LinearLayout containerSetting = ViewBindings.findChildViewById(rootView, id);
      if (containerSetting == null) {
        break missingId;
      }

      id = R.id.flow_layout;
      JustifyFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      // The root itself serves as the indicatorWrapper, so no lookup is made and id is not
      // changed; the cast throws ClassCastException for any other root type, but only after the
      // four lookups above have succeeded.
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

      id = R.id.show_indicate;
      ImageView showIndicate = ViewBindings.findChildViewById(rootView, id);
      if (showIndicate == null) {
        break missingId;
      }

      id = R.id.spell_scroll;
      ScrollView spellScroll = ViewBindings.findChildViewById(rootView, id);
      if (spellScroll == null) {
        break missingId;
      }

      id = R.id.tv_content;
      WordSelectionView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_play_times;
      TextView tvPlayTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTimes == null) {
        break missingId;
      }

      id = R.id.tv_spell_rate;
      TextView tvSpellRate = ViewBindings.findChildViewById(rootView, id);
      if (tvSpellRate == null) {
        break missingId;
      }

      id = R.id.tv_translate;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views; the root is passed twice, once as the
      // private root and once as indicatorWrapper.
      return new FragmentListenSpellPracticeBinding((IndicatorWrapper) rootView, cbLike, container,
          containerSetting, flowLayout, indicatorWrapper, ivScore, progressIndicator, showIndicate,
          spellScroll, tvContent, tvPlayTimes, tvSpellRate, tvTranslate);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; this
    // line runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
