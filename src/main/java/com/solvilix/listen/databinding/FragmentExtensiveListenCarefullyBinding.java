/*
 * Wraps the fragment_extensive_listen_carefully layout, whose LinearLayout root holds two included
 * sub-layouts, a banner, six AppCompat icons, three ConstraintLayout panels and nine text views.
 * inflate creates the tree and passes its root to bind. bind walks the 21 ids in a fixed order.
 * Each of the two included containers is found as a plain view and wrapped at once by its own
 * binding class's bind method; every other child is cast to its declared type. The binding is
 * built only after all lookups succeed; otherwise the first missing id is reported.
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

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentExtensiveListenCarefullyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the included layout's binding rather than a View, so callers reach the included
   * children through it.
   */
  @NonNull
  public final LayoutListenPracticeStartBinding bottomButtonsContainer;

  @NonNull
  public final LayoutListenHomeStatisticsBinding cardStatistics;

  /**
   * This ImageView is the app's com.solvilix.ui.cview.iv class, not android.widget.ImageView; the
   * layout element must match it for the cast in bind to succeed.
   */
  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final AppCompatImageView ivChoicePractice;

  @NonNull
  public final AppCompatImageView ivChoicePracticeChoose;

  @NonNull
  public final AppCompatImageView ivListenPractice;

  @NonNull
  public final AppCompatImageView ivListenPracticeChoose;

  @NonNull
  public final AppCompatImageView ivSpellPractice;

  @NonNull
  public final AppCompatImageView ivSpellPracticeChoose;

  @NonNull
  public final ConstraintLayout modeChoice;

  @NonNull
  public final ConstraintLayout modeScratch;

  @NonNull
  public final ConstraintLayout modeSpell;

  @NonNull
  public final TextView tvChoicePractice;

  @NonNull
  public final TextView tvChooseLearnMode;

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
   * Private; bind passes in the included bindings it created, not the raw container views it
   * found.
   */
  private FragmentExtensiveListenCarefullyBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutListenPracticeStartBinding bottomButtonsContainer,
      @NonNull LayoutListenHomeStatisticsBinding cardStatistics, @NonNull ImageView ivBanner,
      @NonNull AppCompatImageView ivChoicePractice,
      @NonNull AppCompatImageView ivChoicePracticeChoose,
      @NonNull AppCompatImageView ivListenPractice,
      @NonNull AppCompatImageView ivListenPracticeChoose,
      @NonNull AppCompatImageView ivSpellPractice,
      @NonNull AppCompatImageView ivSpellPracticeChoose,
      @NonNull ConstraintLayout modeChoice,
      @NonNull ConstraintLayout modeScratch,
      @NonNull ConstraintLayout modeSpell,
      @NonNull TextView tvChoicePractice,
      @NonNull TextView tvChooseLearnMode,
      @NonNull TextView tvFollowSpeakContent,
      @NonNull TextView tvGotoCourse,
      @NonNull TextView tvListenPractice,
      @NonNull TextView tvListenPracticeTip,
      @NonNull TextView tvRepeatFollowSpeakContent,
      @NonNull TextView tvRepeatFollowSpeakTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.cardStatistics = cardStatistics;
    this.ivBanner = ivBanner;
    this.ivChoicePractice = ivChoicePractice;
    this.ivChoicePracticeChoose = ivChoicePracticeChoose;
    this.ivListenPractice = ivListenPractice;
    this.ivListenPracticeChoose = ivListenPracticeChoose;
    this.ivSpellPractice = ivSpellPractice;
    this.ivSpellPracticeChoose = ivSpellPracticeChoose;
    this.modeChoice = modeChoice;
    this.modeScratch = modeScratch;
    this.modeSpell = modeSpell;
    this.tvChoicePractice = tvChoicePractice;
    this.tvChooseLearnMode = tvChooseLearnMode;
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtensiveListenCarefullyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtensiveListenCarefullyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only for its layout params; attaching is a separate step
    // that needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_extensive_listen_carefully, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtensiveListenCarefullyBinding bind(@NonNull View rootView) {
    // A missing required child ends the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bottom_buttons_container;
      // Kept as a plain View because it is the root of an included layout; the null check runs
      // before wrapping, so a missing include is reported as bottom_buttons_container.
      View bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsContainer == null) {
        break missingId;
      }
      // Wrapping happens at once, before the later lookups, so an exception thrown by the included
      // binding's bind propagates straight out and bypasses this method's missingId exit.
      LayoutListenPracticeStartBinding viewBottomButtonsContainer = LayoutListenPracticeStartBinding.bind(bottomButtonsContainer);

      id = R.id.card_statistics;
      View cardStatistics = ViewBindings.findChildViewById(rootView, id);
      if (cardStatistics == null) {
        break missingId;
      }
      // The statistics card is wrapped the same way; the found view goes straight to
      // LayoutListenHomeStatisticsBinding.bind, so that class's checks apply to it.
      LayoutListenHomeStatisticsBinding viewCardStatistics = LayoutListenHomeStatisticsBinding.bind(cardStatistics);

      id = R.id.iv_banner;
      // Resolves to the custom ImageView import, so a stock android.widget.ImageView in the layout
      // fails this cast with ClassCastException.
      ImageView ivBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_choice_practice;
      // Each AppCompatImageView step sets id, finds, casts, then null-checks; a failing cast
      // throws ClassCastException, which also bypasses the missingId exit.
      AppCompatImageView ivChoicePractice =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChoicePractice == null) {
        break missingId;
      }

      id = R.id.iv_choice_practice_choose;
      AppCompatImageView ivChoicePracticeChoose =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChoicePracticeChoose == null) {
        break missingId;
      }

      id = R.id.iv_listen_practice;
      AppCompatImageView ivListenPractice =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivListenPractice == null) {
        break missingId;
      }

      id = R.id.iv_listen_practice_choose;
      AppCompatImageView ivListenPracticeChoose =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivListenPracticeChoose == null) {
        break missingId;
      }

      id = R.id.iv_spell_practice;
      AppCompatImageView ivSpellPractice =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSpellPractice == null) {
        break missingId;
      }

      id = R.id.iv_spell_practice_choose;
      AppCompatImageView ivSpellPracticeChoose =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSpellPracticeChoose == null) {
        break missingId;
      }

      id = R.id.mode_choice;
      // The three panels are looked up in the order choice, scratch, spell; if two are missing,
      // only the earlier one in that order is reported.
      ConstraintLayout modeChoice = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (modeChoice == null) {
        break missingId;
      }

      id = R.id.mode_scratch;
      ConstraintLayout modeScratch =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (modeScratch == null) {
        break missingId;
      }

      id = R.id.mode_spell;
      ConstraintLayout modeSpell = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (modeSpell == null) {
        break missingId;
      }

      id = R.id.tv_choice_practice;
      // The nine TextView lookups close the chain and run only if every image and panel above was
      // found.
      TextView tvChoicePractice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChoicePractice == null) {
        break missingId;
      }

      id = R.id.tv_choose_learn_mode;
      TextView tvChooseLearnMode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChooseLearnMode == null) {
        break missingId;
      }

      id = R.id.tv_follow_speak_content;
      TextView tvFollowSpeakContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFollowSpeakContent == null) {
        break missingId;
      }

      id = R.id.tv_goto_course;
      TextView tvGotoCourse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGotoCourse == null) {
        break missingId;
      }

      id = R.id.tv_listen_practice;
      TextView tvListenPractice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvListenPractice == null) {
        break missingId;
      }

      id = R.id.tv_listen_practice_tip;
      TextView tvListenPracticeTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvListenPracticeTip == null) {
        break missingId;
      }

      id = R.id.tv_repeat_follow_speak_content;
      TextView tvRepeatFollowSpeakContent =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatFollowSpeakContent == null) {
        break missingId;
      }

      id = R.id.tv_repeat_follow_speak_title;
      TextView tvRepeatFollowSpeakTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatFollowSpeakTitle == null) {
        break missingId;
      }

      // tv_title is last, so a layout missing only this view still performs all twenty earlier
      // lookups and both included-layout binds before failing.
      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reaching here means all 21 children were found; the root is cast to LinearLayout, and the
      // two included bindings are passed in place of their container views.
      return new FragmentExtensiveListenCarefullyBinding((LinearLayout) rootView,
          viewBottomButtonsContainer, viewCardStatistics, ivBanner, ivChoicePractice,
          ivChoicePracticeChoose, ivListenPractice, ivListenPracticeChoose, ivSpellPractice,
          ivSpellPracticeChoose, modeChoice, modeScratch, modeSpell, tvChoicePractice,
          tvChooseLearnMode, tvFollowSpeakContent, tvGotoCourse, tvListenPractice,
          tvListenPracticeTip, tvRepeatFollowSpeakContent, tvRepeatFollowSpeakTitle, tvTitle);
    }
    // Example: if tv_goto_course is absent, id was last set to R.id.tv_goto_course, the remaining
    // five text lookups are skipped, and getResourceName turns that id into the name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
