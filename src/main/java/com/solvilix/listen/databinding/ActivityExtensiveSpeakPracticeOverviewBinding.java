/*
 * Binds the views of the activity_extensive_speak_practice_overview layout to typed fields, so
 * callers reach them without their own lookups. Both inflate overloads build the view tree and
 * hand its root to bind. bind finds each required child by id in a fixed order, casts the root to
 * IndicatorWrapper and passes the results to the private constructor. If any required child is
 * absent, bind throws a NullPointerException naming the first missing id, so a constructed binding
 * never holds a null field.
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

/**
 * Instances come only from bind, directly or through inflate, since the constructor is private.
 */
public final class ActivityExtensiveSpeakPracticeOverviewBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the very object also stored in indicator, because bind passes the
   * cast root for both arguments.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final ImageView close;

  /**
   * The root view itself, not a child. bind gets it by casting rootView, since findChildViewById
   * searches only below the view it is given and would not match the root.
   */
  @NonNull
  public final IndicatorWrapper indicator;

  @NonNull
  public final AppCompatImageView ivChoicePractice;

  @NonNull
  public final AppCompatImageView ivSpellPractice;

  @NonNull
  public final ConstraintLayout modeRepeat;

  @NonNull
  public final ConstraintLayout modeSpeak;

  @NonNull
  public final AppCompatImageView repeatStatus;

  @NonNull
  public final AppCompatImageView speakStatus;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvFollowSpeakContent;

  @NonNull
  public final TextView tvFollowSpeakTitle;

  @NonNull
  public final TextView tvRepeatFollowSpeakContent;

  @NonNull
  public final TextView tvRepeatFollowSpeakTitle;

  /**
   * Argument order must mirror the call in bind. The two choice/spell image views, and the six
   * TextViews, share a type, so swapped arguments would still compile but wire a view to the wrong
   * field.
   */
  private ActivityExtensiveSpeakPracticeOverviewBinding(@NonNull IndicatorWrapper rootView,
      @NonNull ImageView close, @NonNull IndicatorWrapper indicator,
      @NonNull AppCompatImageView ivChoicePractice, @NonNull AppCompatImageView ivSpellPractice,
      @NonNull ConstraintLayout modeRepeat, @NonNull ConstraintLayout modeSpeak,
      @NonNull AppCompatImageView repeatStatus, @NonNull AppCompatImageView speakStatus,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull TextView tvFollowSpeakContent,
      @NonNull TextView tvFollowSpeakTitle, @NonNull TextView tvRepeatFollowSpeakContent,
      @NonNull TextView tvRepeatFollowSpeakTitle) {
    this.rootView = rootView;
    this.close = close;
    this.indicator = indicator;
    this.ivChoicePractice = ivChoicePractice;
    this.ivSpellPractice = ivSpellPractice;
    this.modeRepeat = modeRepeat;
    this.modeSpeak = modeSpeak;
    this.repeatStatus = repeatStatus;
    this.speakStatus = speakStatus;
    this.subtitle = subtitle;
    this.title = title;
    this.tvFollowSpeakContent = tvFollowSpeakContent;
    this.tvFollowSpeakTitle = tvFollowSpeakTitle;
    this.tvRepeatFollowSpeakContent = tvRepeatFollowSpeakContent;
    this.tvRepeatFollowSpeakTitle = tvRepeatFollowSpeakTitle;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtensiveSpeakPracticeOverviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means no layout params are generated for the root and nothing is attached, so
    // the caller decides where the view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtensiveSpeakPracticeOverviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent only supplies layout params. Attaching through
    // inflate would make it return the parent instead of the inflated root, and bind needs the
    // root.
    View root = inflater.inflate(R.layout.activity_extensive_speak_practice_overview, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtensiveSpeakPracticeOverviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, keeping its id for the error message.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // When the root is another type, this throws ClassCastException rather than the
      // NullPointerException below. It runs after the close lookup, so a missing close is still
      // reported first.
      IndicatorWrapper indicator = (IndicatorWrapper) rootView;

      id = R.id.iv_choice_practice;
      AppCompatImageView ivChoicePractice = ViewBindings.findChildViewById(rootView, id);
      if (ivChoicePractice == null) {
        break missingId;
      }

      id = R.id.iv_spell_practice;
      AppCompatImageView ivSpellPractice = ViewBindings.findChildViewById(rootView, id);
      if (ivSpellPractice == null) {
        break missingId;
      }

      id = R.id.mode_repeat;
      ConstraintLayout modeRepeat = ViewBindings.findChildViewById(rootView, id);
      if (modeRepeat == null) {
        break missingId;
      }

      id = R.id.mode_speak;
      ConstraintLayout modeSpeak = ViewBindings.findChildViewById(rootView, id);
      if (modeSpeak == null) {
        break missingId;
      }

      id = R.id.repeat_status;
      AppCompatImageView repeatStatus = ViewBindings.findChildViewById(rootView, id);
      if (repeatStatus == null) {
        break missingId;
      }

      id = R.id.speak_status;
      AppCompatImageView speakStatus = ViewBindings.findChildViewById(rootView, id);
      if (speakStatus == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_follow_speak_content;
      TextView tvFollowSpeakContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowSpeakContent == null) {
        break missingId;
      }

      id = R.id.tv_follow_speak_title;
      TextView tvFollowSpeakTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowSpeakTitle == null) {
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

      // Reached only after all thirteen lookups succeed. The second cast of rootView yields the
      // same object already held in indicator.
      return new ActivityExtensiveSpeakPracticeOverviewBinding((IndicatorWrapper) rootView, close,
          indicator, ivChoicePractice, ivSpellPractice, modeRepeat, modeSpeak, repeatStatus,
          speakStatus, subtitle, title, tvFollowSpeakContent, tvFollowSpeakTitle,
          tvRepeatFollowSpeakContent, tvRepeatFollowSpeakTitle);
    }
    // getResourceName returns the package:type/entry form, so a missing close gives a message
    // ending in ":id/close" after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
