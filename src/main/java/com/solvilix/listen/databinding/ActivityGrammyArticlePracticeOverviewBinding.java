/*
 * Binds the activity_grammy_article_practice_overview layout, rooted at an IndicatorWrapper.
 * Besides plain views, five IDs mark included sub-layouts: process, sentence, speed, time and
 * word. bind finds each of these as a plain View and wraps it with
 * LayoutGrammyArticlePracticeIntroBinding.bind, so those fields hold nested bindings rather than
 * views. The inflate methods build the tree and delegate to bind, which checks every ID in order
 * and throws on the first one that is absent.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityGrammyArticlePracticeOverviewBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout containerStart;

  @NonNull
  public final TextView desc;

  /**
   * The same object as rootView; no lookup is made for it.
   */
  @NonNull
  public final IndicatorWrapper indicator;

  /**
   * Holds the result of LayoutGrammyArticlePracticeIntroBinding.bind applied to the view with ID
   * process. The sentence, speed, time and word fields follow the same pattern with their own IDs.
   */
  @NonNull
  public final LayoutGrammyArticlePracticeIntroBinding process;

  @NonNull
  public final LayoutGrammyArticlePracticeIntroBinding sentence;

  @NonNull
  public final LayoutGrammyArticlePracticeIntroBinding speed;

  @NonNull
  public final FrameLayout start;

  @NonNull
  public final LayoutGrammyArticlePracticeIntroBinding time;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tvRestart;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final LayoutGrammyArticlePracticeIntroBinding word;

  /**
   * The five nested-binding parameters share one type, so their positions must match the call at
   * the end of bind exactly. A swap would still compile but would, for example, wire the speed
   * sub-layout into the time field.
   */
  private ActivityGrammyArticlePracticeOverviewBinding(@NonNull IndicatorWrapper rootView,
      @NonNull ImageView banner, @NonNull ImageView close, @NonNull LinearLayout containerStart,
      @NonNull TextView desc, @NonNull IndicatorWrapper indicator,
      @NonNull LayoutGrammyArticlePracticeIntroBinding process,
      @NonNull LayoutGrammyArticlePracticeIntroBinding sentence,
      @NonNull LayoutGrammyArticlePracticeIntroBinding speed, @NonNull FrameLayout start,
      @NonNull LayoutGrammyArticlePracticeIntroBinding time, @NonNull TextView tip,
      @NonNull TextView tvRestart, @NonNull TextView tvStart,
      @NonNull LayoutGrammyArticlePracticeIntroBinding word) {
    this.rootView = rootView;
    this.banner = banner;
    this.close = close;
    this.containerStart = containerStart;
    this.desc = desc;
    this.indicator = indicator;
    this.process = process;
    this.sentence = sentence;
    this.speed = speed;
    this.start = start;
    this.time = time;
    this.tip = tip;
    this.tvRestart = tvRestart;
    this.tvStart = tvStart;
    this.word = word;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyArticlePracticeOverviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyArticlePracticeOverviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attachToRoot is false so that bind receives
    // the new root and not the parent.
    View root = inflater.inflate(R.layout.activity_grammy_article_practice_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyArticlePracticeOverviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // For example, if banner, close, container_start and desc exist but process does not, the
    // break leaves id at R.id.process. Nothing after process is then looked up or bound.
    missingId: {
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.container_start;
      LinearLayout containerStart = ViewBindings.findChildViewById(rootView, id);
      if (containerStart == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // Cast rather than looked up. A root of another type throws ClassCastException here, after
      // the first four lookups.
      IndicatorWrapper indicator = (IndicatorWrapper) rootView;

      id = R.id.process;
      // Found as a plain View because only the nested binding built from it is kept. The null
      // check runs first, so a missing include is reported under R.id.process by this class
      // instead of reaching the nested bind.
      View process = ViewBindings.findChildViewById(rootView, id);
      if (process == null) {
        break missingId;
      }
      // Each nested bind runs right after its include is found. Any exception it throws leaves
      // this method directly, not through the missingId block, and before later IDs such as
      // sentence are checked.
      LayoutGrammyArticlePracticeIntroBinding processBinding = LayoutGrammyArticlePracticeIntroBinding.bind(process);

      id = R.id.sentence;
      View sentence = ViewBindings.findChildViewById(rootView, id);
      if (sentence == null) {
        break missingId;
      }
      LayoutGrammyArticlePracticeIntroBinding sentenceBinding = LayoutGrammyArticlePracticeIntroBinding.bind(sentence);

      id = R.id.speed;
      View speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }
      LayoutGrammyArticlePracticeIntroBinding speedBinding = LayoutGrammyArticlePracticeIntroBinding.bind(speed);

      id = R.id.start;
      FrameLayout start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.time;
      View time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }
      LayoutGrammyArticlePracticeIntroBinding timeBinding = LayoutGrammyArticlePracticeIntroBinding.bind(time);

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tv_restart;
      TextView tvRestart = ViewBindings.findChildViewById(rootView, id);
      if (tvRestart == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.word;
      View word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }
      LayoutGrammyArticlePracticeIntroBinding wordBinding = LayoutGrammyArticlePracticeIntroBinding.bind(word);

      // Passes the nested bindings rather than the raw included views, so callers get the wrapped
      // sub-layouts and not the View objects found above.
      return new ActivityGrammyArticlePracticeOverviewBinding((IndicatorWrapper) rootView, banner,
          close, containerStart, desc, indicator, processBinding, sentenceBinding, speedBinding,
          start, timeBinding, tip, tvRestart, tvStart, wordBinding);
    }
    // getResourceName gives the package:type/entry name of id. For example, it names R.id.word
    // when every other view is present and only the last include is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
