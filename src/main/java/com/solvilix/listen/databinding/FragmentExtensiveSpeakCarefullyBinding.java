/*
 * Holds typed references to the views of the fragment_extensive_speak_carefully layout, whose root
 * must be a LinearLayout. inflate() inflates the layout and can add it to a parent, then delegates
 * to bind(). bind() finds each required child by id, from bottom_buttons_container through
 * tv_title, and wraps the two included layouts in their own bindings. It then builds the object
 * through the private constructor. The first id not found ends the lookups and is reported in a
 * NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

/**
 * All references are final and assigned once, so a binding always reflects the view tree it was
 * bound to and cannot be pointed at another.
 */
public final class FragmentExtensiveSpeakCarefullyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutListenPracticeStartBinding bottomButtonsContainer;

  @NonNull
  public final LayoutListenCarefullyStatisticsBinding cardStatistics;

  /**
   * This ImageView is the imported com.solvilix.ui.cview.iv class, not android.widget.ImageView,
   * so a plain ImageView with id iv_banner fails the cast in bind.
   */
  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final AppCompatImageView ivChoicePractice;

  @NonNull
  public final AppCompatImageView ivSpellPractice;

  /**
   * modeRepeat and modeSpeak are looked up as ConstraintLayout; their layout elements must be of
   * that type or a subclass.
   */
  @NonNull
  public final ConstraintLayout modeRepeat;

  @NonNull
  public final ConstraintLayout modeSpeak;

  @NonNull
  public final AppCompatImageView repeatStatus;

  @NonNull
  public final AppCompatImageView speakStatus;

  @NonNull
  public final TextView tvChooseLearnMode;

  @NonNull
  public final TextView tvFollowSpeakContent;

  @NonNull
  public final TextView tvFollowSpeakTitle;

  @NonNull
  public final TextView tvGotoCourse;

  @NonNull
  public final TextView tvRepeatFollowSpeakContent;

  @NonNull
  public final TextView tvRepeatFollowSpeakTitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentExtensiveSpeakCarefullyBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutListenPracticeStartBinding bottomButtonsContainer,
      @NonNull LayoutListenCarefullyStatisticsBinding cardStatistics, @NonNull ImageView ivBanner,
      @NonNull AppCompatImageView ivChoicePractice, @NonNull AppCompatImageView ivSpellPractice,
      @NonNull ConstraintLayout modeRepeat, @NonNull ConstraintLayout modeSpeak,
      @NonNull AppCompatImageView repeatStatus, @NonNull AppCompatImageView speakStatus,
      @NonNull TextView tvChooseLearnMode, @NonNull TextView tvFollowSpeakContent,
      @NonNull TextView tvFollowSpeakTitle, @NonNull TextView tvGotoCourse,
      @NonNull TextView tvRepeatFollowSpeakContent, @NonNull TextView tvRepeatFollowSpeakTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.cardStatistics = cardStatistics;
    this.ivBanner = ivBanner;
    this.ivChoicePractice = ivChoicePractice;
    this.ivSpellPractice = ivSpellPractice;
    this.modeRepeat = modeRepeat;
    this.modeSpeak = modeSpeak;
    this.repeatStatus = repeatStatus;
    this.speakStatus = speakStatus;
    this.tvChooseLearnMode = tvChooseLearnMode;
    this.tvFollowSpeakContent = tvFollowSpeakContent;
    this.tvFollowSpeakTitle = tvFollowSpeakTitle;
    this.tvGotoCourse = tvGotoCourse;
    this.tvRepeatFollowSpeakContent = tvRepeatFollowSpeakContent;
    this.tvRepeatFollowSpeakTitle = tvRepeatFollowSpeakTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same LinearLayout passed to bind, with no wrapping.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtensiveSpeakCarefullyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root element have no container to produce
    // layout params, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtensiveSpeakCarefullyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still supplied so layout params can be made for it, while attachToRoot is
    // fixed at false; any attaching happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_extensive_speak_carefully, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtensiveSpeakCarefullyBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // A null result from any lookup breaks out of this block and skips the return, leaving id on
    // the failed lookup. For example, if both tv_goto_course and tv_title are absent,
    // tv_goto_course is reported because it is checked first.
    missingId: {
      id = R.id.bottom_buttons_container;
      View bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsContainer == null) {
        break missingId;
      }
      // The include is located by its include id, and the nested binding then resolves the views
      // inside it.
      LayoutListenPracticeStartBinding binding_bottomButtonsContainer = LayoutListenPracticeStartBinding.bind(bottomButtonsContainer);

      id = R.id.card_statistics;
      View cardStatistics = ViewBindings.findChildViewById(rootView, id);
      if (cardStatistics == null) {
        break missingId;
      }
      // Same pattern as the previous include: only the presence of the card_statistics root is
      // checked here before its own bind is called.
      LayoutListenCarefullyStatisticsBinding binding_cardStatistics = LayoutListenCarefullyStatisticsBinding.bind(cardStatistics);

      id = R.id.iv_banner;
      // The lookup result is cast to the assigned type, so a view of another type under this id
      // throws ClassCastException, not the missing-id exception.
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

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

      id = R.id.tv_choose_learn_mode;
      TextView tvChooseLearnMode = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseLearnMode == null) {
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

      id = R.id.tv_goto_course;
      TextView tvGotoCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoCourse == null) {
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

      // Casting rootView to LinearLayout means a layout whose root element has a different type
      // throws ClassCastException here, even when all ids were found.
      return new FragmentExtensiveSpeakCarefullyBinding((LinearLayout) rootView,
          binding_bottomButtonsContainer, binding_cardStatistics, ivBanner, ivChoicePractice,
          ivSpellPractice, modeRepeat, modeSpeak, repeatStatus, speakStatus, tvChooseLearnMode,
          tvFollowSpeakContent, tvFollowSpeakTitle, tvGotoCourse, tvRepeatFollowSpeakContent,
          tvRepeatFollowSpeakTitle, tvTitle);
    }
    // Runs only after a break; getResourceName gives the package:type/entry name, so a missing
    // tv_title is reported with a name ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null return, so callers either get every view or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
