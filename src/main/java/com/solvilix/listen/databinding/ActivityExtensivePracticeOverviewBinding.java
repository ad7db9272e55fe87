/*
 * Binds the practice overview layout, whose root is an IndicatorWrapper, to typed fields. These
 * cover three ConstraintLayout mode containers, several AppCompatImageViews and TextViews, and a
 * close ImageView. inflate creates the tree and forwards it to bind, which resolves each required
 * id in a fixed order, stops at the first missing one and throws with its resource name, and
 * otherwise builds the binding through the private constructor. Unlike the other fields, indicator
 * is not looked up: it is the root view itself, so indicator and getRoot return the same object.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;

public final class ActivityExtensivePracticeOverviewBinding implements ViewBinding {
  /**
   * Holds the same object as indicator; getRoot returns it typed as IndicatorWrapper, so callers
   * need no cast.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final AppCompatImageView choiceStatus;

  @NonNull
  public final ImageView close;

  /**
   * bind fills this by casting the root rather than by an id lookup, so no missing-view check
   * applies to it.
   */
  @NonNull
  public final IndicatorWrapper indicator;

  @NonNull
  public final AppCompatImageView ivChoicePractice;

  @NonNull
  public final AppCompatImageView ivListenPractice;

  @NonNull
  public final AppCompatImageView ivSpellPractice;

  @NonNull
  public final ConstraintLayout modeChoice;

  @NonNull
  public final ConstraintLayout modeScratch;

  @NonNull
  public final ConstraintLayout modeSpell;

  @NonNull
  public final AppCompatImageView scratchStatus;

  @NonNull
  public final AppCompatImageView spellStatus;

  @NonNull
  public final TextView tvChoicePractice;

  @NonNull
  public final TextView tvFollowSpeakContent;

  @NonNull
  public final TextView tvGotoCourse;

  @NonNull
  public final TextView tvListenPractice;

  @NonNull
  public final TextView tvListenPracticeTip;

  @NonNull
  public final TextView tvRepeatFollowSpeakContent;

  @NonNull
  public final TextView tvRepeatFollowSpeakTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * rootView and indicator receive the same view. The parameter order must match bind's argument
   * order, because many parameters share a type and a reordering would still compile but bind
   * views to the wrong fields.
   */
  private ActivityExtensivePracticeOverviewBinding(@NonNull IndicatorWrapper rootView,
      @NonNull AppCompatImageView choiceStatus, @NonNull ImageView close,
      @NonNull IndicatorWrapper indicator, @NonNull AppCompatImageView ivChoicePractice,
      @NonNull AppCompatImageView ivListenPractice, @NonNull AppCompatImageView ivSpellPractice,
      @NonNull ConstraintLayout modeChoice, @NonNull ConstraintLayout modeScratch,
      @NonNull ConstraintLayout modeSpell, @NonNull AppCompatImageView scratchStatus,
      @NonNull AppCompatImageView spellStatus, @NonNull TextView tvChoicePractice,
      @NonNull TextView tvFollowSpeakContent, @NonNull TextView tvGotoCourse,
      @NonNull TextView tvListenPractice, @NonNull TextView tvListenPracticeTip,
      @NonNull TextView tvRepeatFollowSpeakContent, @NonNull TextView tvRepeatFollowSpeakTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.choiceStatus = choiceStatus;
    this.close = close;
    this.indicator = indicator;
    this.ivChoicePractice = ivChoicePractice;
    this.ivListenPractice = ivListenPractice;
    this.ivSpellPractice = ivSpellPractice;
    this.modeChoice = modeChoice;
    this.modeScratch = modeScratch;
    this.modeSpell = modeSpell;
    this.scratchStatus = scratchStatus;
    this.spellStatus = spellStatus;
    this.tvChoicePractice = tvChoicePractice;
    this.tvFollowSpeakContent = tvFollowSpeakContent;
    this.tvGotoCourse = tvGotoCourse;
    this.tvListenPractice = tvListenPractice;
    this.tvListenPracticeTip = tvListenPracticeTip;
    this.tvRepeatFollowSpeakContent = tvRepeatFollowSpeakContent;
    this.tvRepeatFollowSpeakTitle = tvRepeatFollowSpeakTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtensivePracticeOverviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtensivePracticeOverviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent while
    // still returning the layout's own root for bind to search.
    View root = inflater.inflate(R.layout.activity_extensive_practice_overview, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtensivePracticeOverviewBinding bind(@NonNull View rootView) {
    // id keeps the id tried last, so after a break it names the first missing view; it is read
    // only on that path.
    int id;
    missingId: {
      id = R.id.choice_status;
      AppCompatImageView choiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (choiceStatus == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The cast runs after choice_status and close are found. A root that is not an
      // IndicatorWrapper throws ClassCastException here, ahead of any view missing later in the
      // list, but only once those first two lookups succeed.
      IndicatorWrapper indicator = (IndicatorWrapper) rootView;

      // Lookups resume in order from here, so if several of the remaining views are absent, only
      // the earliest in this sequence is reported.
      id = R.id.iv_choice_practice;
      AppCompatImageView ivChoicePractice = ViewBindings.findChildViewById(rootView, id);
      if (ivChoicePractice == null) {
        break missingId;
      }

      id = R.id.iv_listen_practice;
      AppCompatImageView ivListenPractice = ViewBindings.findChildViewById(rootView, id);
      if (ivListenPractice == null) {
        break missingId;
      }

      id = R.id.iv_spell_practice;
      AppCompatImageView ivSpellPractice = ViewBindings.findChildViewById(rootView, id);
      if (ivSpellPractice == null) {
        break missingId;
      }

      id = R.id.mode_choice;
      ConstraintLayout modeChoice = ViewBindings.findChildViewById(rootView, id);
      if (modeChoice == null) {
        break missingId;
      }

      id = R.id.mode_scratch;
      ConstraintLayout modeScratch = ViewBindings.findChildViewById(rootView, id);
      if (modeScratch == null) {
        break missingId;
      }

      id = R.id.mode_spell;
      ConstraintLayout modeSpell = ViewBindings.findChildViewById(rootView, id);
      if (modeSpell == null) {
        break missingId;
      }

      id = R.id.scratch_status;
      AppCompatImageView scratchStatus = ViewBindings.findChildViewById(rootView, id);
      if (scratchStatus == null) {
        break missingId;
      }

      id = R.id.spell_status;
      AppCompatImageView spellStatus = ViewBindings.findChildViewById(rootView, id);
      if (spellStatus == null) {
        break missingId;
      }

      id = R.id.tv_choice_practice;
      TextView tvChoicePractice = ViewBindings.findChildViewById(rootView, id);
      if (tvChoicePractice == null) {
        break missingId;
      }

      id = R.id.tv_follow_speak_content;
      TextView tvFollowSpeakContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowSpeakContent == null) {
        break missingId;
      }

      id = R.id.tv_goto_course;
      TextView tvGotoCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoCourse == null) {
        break missingId;
      }

      id = R.id.tv_listen_practice;
      TextView tvListenPractice = ViewBindings.findChildViewById(rootView, id);
      if (tvListenPractice == null) {
        break missingId;
      }

      id = R.id.tv_listen_practice_tip;
      TextView tvListenPracticeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvListenPracticeTip == null) {
        break missingId;
      }

      id = R.id.tv_repeat_follow_speak_content;
      TextView tvRepeatFollowSpeakContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatFollowSpeakContent == null) {
        break missingId;
      }

      id = R.id.tv_repeat_follow_speak_title;
      TextView tvRepeatFollowSpeakTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatFollowSpeakTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, because the same cast already succeeded above;
      // the root field and indicator both get this one view.
      return new ActivityExtensivePracticeOverviewBinding((IndicatorWrapper) rootView, choiceStatus,
          close, indicator, ivChoicePractice, ivListenPractice, ivSpellPractice, modeChoice,
          modeScratch, modeSpell, scratchStatus, spellStatus, tvChoicePractice,
          tvFollowSpeakContent, tvGotoCourse, tvListenPractice, tvListenPracticeTip,
          tvRepeatFollowSpeakContent, tvRepeatFollowSpeakTitle, tvTitle);
    }
    // getResourceName gives the package:type/entry form of the id, so the message names the
    // missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
