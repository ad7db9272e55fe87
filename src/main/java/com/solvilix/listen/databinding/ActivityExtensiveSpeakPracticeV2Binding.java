/*
 * Binds the views of the activity_extensive_speak_practice_v2 layout to one final field each.
 * These include Lottie animation views, a framework Switch, a ConstraintLayout Group and a paging
 * view. inflate builds the tree and defers to bind, which looks up twenty-seven children by id in
 * declaration order, casts the root to IndicatorWrapper partway through, and hands all of them to
 * the private constructor. The first absent child ends the lookups and raises a
 * NullPointerException carrying that id's resource name; otherwise the returned binding has every
 * field set.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.cview.SolvilixViewPager;
import com.solvilix.biz.wg.base.uicomponents.border.BorderLayout;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.practice.widget.SpeakCountDownTextView;
import com.solvilix.ui.cview.iv.ImageView;

/**
 * Holds twenty-eight public view fields plus the private root. All are final, so reading them is
 * the only interaction once bind returns.
 */
public final class ActivityExtensiveSpeakPracticeV2Binding implements ViewBinding {
  /**
   * Same object as indicator: bind passes the cast root to both parameters, and getRoot exposes
   * it.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final LottieAnimationView animationCelebrate;

  @NonNull
  public final LottieAnimationView animationRecording;

  @NonNull
  public final BorderLayout blMyRecord;

  @NonNull
  public final BorderLayout blPlay;

  @NonNull
  public final BorderLayout blRecord;

  @NonNull
  public final BorderLayout blRecordAgain;

  @NonNull
  public final Switch btnSwitch;

  @NonNull
  public final AppCompatImageView cbHide;

  @NonNull
  public final AppCompatImageView cbLike;

  /**
   * This ImageView is com.solvilix.ui.cview.iv.ImageView, not android.widget.ImageView, and the
   * lookup is typed to match.
   */
  @NonNull
  public final ImageView cbTranslation;

  @NonNull
  public final CardView cvFinish;

  /**
   * Group is a ConstraintLayout helper that is itself a View, which is why the same child lookup
   * can return it.
   */
  @NonNull
  public final Group groupRecord;

  /**
   * The root, not a child. It is set by casting rootView because findChildViewById never tests the
   * view it starts from.
   */
  @NonNull
  public final IndicatorWrapper indicator;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivMyRecord;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutControl;

  @NonNull
  public final LinearLayout layoutRecording;

  @NonNull
  public final BorderLayout layoutSwitch;

  /**
   * Declared as plain View, so whatever view class carries line2 satisfies the lookup; lineHide is
   * typed the same way.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final View lineHide;

  /**
   * Typed as SpeakCountDownTextView, so the view under tv_count_down must be that class or a
   * subclass for the lookup's cast to succeed.
   */
  @NonNull
  public final SpeakCountDownTextView tvCountDown;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvSpeak;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final SolvilixViewPager viewPager;

  /**
   * Arguments must follow the order used in bind. blMyRecord, blPlay, blRecord and blRecordAgain
   * are all BorderLayouts and sit side by side, so a swap among them compiles but mixes up the
   * fields.
   */
  private ActivityExtensiveSpeakPracticeV2Binding(@NonNull IndicatorWrapper rootView,
      @NonNull LottieAnimationView animationCelebrate,
      @NonNull LottieAnimationView animationRecording, @NonNull BorderLayout blMyRecord,
      @NonNull BorderLayout blPlay, @NonNull BorderLayout blRecord,
      @NonNull BorderLayout blRecordAgain, @NonNull Switch btnSwitch,
      @NonNull AppCompatImageView cbHide, @NonNull AppCompatImageView cbLike,
      @NonNull ImageView cbTranslation, @NonNull CardView cvFinish, @NonNull Group groupRecord,
      @NonNull IndicatorWrapper indicator, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivMyRecord, @NonNull AppCompatImageView ivPlay,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutControl,
      @NonNull LinearLayout layoutRecording, @NonNull BorderLayout layoutSwitch,
      @NonNull View line2, @NonNull View lineHide, @NonNull SpeakCountDownTextView tvCountDown,
      @NonNull TextView tvFinish, @NonNull TextView tvRepeat, @NonNull TextView tvSpeak,
      @NonNull TextView tvSpeed, @NonNull SolvilixViewPager viewPager) {
    this.rootView = rootView;
    this.animationCelebrate = animationCelebrate;
    this.animationRecording = animationRecording;
    this.blMyRecord = blMyRecord;
    this.blPlay = blPlay;
    this.blRecord = blRecord;
    this.blRecordAgain = blRecordAgain;
    this.btnSwitch = btnSwitch;
    this.cbHide = cbHide;
    this.cbLike = cbLike;
    this.cbTranslation = cbTranslation;
    this.cvFinish = cvFinish;
    this.groupRecord = groupRecord;
    this.indicator = indicator;
    this.ivClose = ivClose;
    this.ivMyRecord = ivMyRecord;
    this.ivPlay = ivPlay;
    this.layoutBottom = layoutBottom;
    this.layoutControl = layoutControl;
    this.layoutRecording = layoutRecording;
    this.layoutSwitch = layoutSwitch;
    this.line2 = line2;
    this.lineHide = lineHide;
    this.tvCountDown = tvCountDown;
    this.tvFinish = tvFinish;
    this.tvRepeat = tvRepeat;
    this.tvSpeak = tvSpeak;
    this.tvSpeed = tvSpeed;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    // Narrows ViewBinding.getRoot to IndicatorWrapper, so callers reach IndicatorWrapper members
    // without casting.
    return rootView;
  }

  @NonNull
  public static ActivityExtensiveSpeakPracticeV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtensiveSpeakPracticeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, because inflate would then return the
    // parent. The root is attached below instead, and bind receives the inflated root.
    View root = inflater.inflate(R.layout.activity_extensive_speak_practice_v2, parent, false);
    // Requires a non-null parent whenever attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtensiveSpeakPracticeV2Binding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, keeping its id for the error message.
    int id;
    missingId: {
      // animation_celebrate is checked first. When several views are missing, the message names
      // the earliest one in this sequence, not the earliest in the layout.
      id = R.id.animation_celebrate;
      LottieAnimationView animationCelebrate = ViewBindings.findChildViewById(rootView, id);
      if (animationCelebrate == null) {
        break missingId;
      }

      id = R.id.animation_recording;
      LottieAnimationView animationRecording = ViewBindings.findChildViewById(rootView, id);
      if (animationRecording == null) {
        break missingId;
      }

      id = R.id.bl_my_record;
      BorderLayout blMyRecord = ViewBindings.findChildViewById(rootView, id);
      if (blMyRecord == null) {
        break missingId;
      }

      id = R.id.bl_play;
      BorderLayout blPlay = ViewBindings.findChildViewById(rootView, id);
      if (blPlay == null) {
        break missingId;
      }

      id = R.id.bl_record;
      BorderLayout blRecord = ViewBindings.findChildViewById(rootView, id);
      if (blRecord == null) {
        break missingId;
      }

      id = R.id.bl_record_again;
      BorderLayout blRecordAgain = ViewBindings.findChildViewById(rootView, id);
      if (blRecordAgain == null) {
        break missingId;
      }

      id = R.id.btn_switch;
      // findChildViewById returns a generic type, so this assignment casts. If the view under
      // btn_switch is not an android.widget.Switch, a ClassCastException is thrown here rather
      // than the missing-view error.
      Switch btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.cb_hide;
      AppCompatImageView cbHide = ViewBindings.findChildViewById(rootView, id);
      if (cbHide == null) {
        break missingId;
      }

      id = R.id.cb_like;
      AppCompatImageView cbLike = ViewBindings.findChildViewById(rootView, id);
      if (cbLike == null) {
        break missingId;
      }

      id = R.id.cb_translation;
      ImageView cbTranslation = ViewBindings.findChildViewById(rootView, id);
      if (cbTranslation == null) {
        break missingId;
      }

      id = R.id.cv_finish;
      CardView cvFinish = ViewBindings.findChildViewById(rootView, id);
      if (cvFinish == null) {
        break missingId;
      }

      id = R.id.group_record;
      Group groupRecord = ViewBindings.findChildViewById(rootView, id);
      if (groupRecord == null) {
        break missingId;
      }

      // Sits between group_record and iv_close. A root of the wrong type throws ClassCastException
      // only after the first twelve lookups succeed, so a missing earlier view is reported in its
      // place.
      IndicatorWrapper indicator = (IndicatorWrapper) rootView;

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_my_record;
      AppCompatImageView ivMyRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivMyRecord == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_control;
      LinearLayout layoutControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.layout_recording;
      LinearLayout layoutRecording = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecording == null) {
        break missingId;
      }

      id = R.id.layout_switch;
      BorderLayout layoutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitch == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_hide;
      View lineHide = ViewBindings.findChildViewById(rootView, id);
      if (lineHide == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      SpeakCountDownTextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tv_speak;
      TextView tvSpeak = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeak == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // Last lookup: the absence of view_pager is reported only if all twenty-six views before it
      // were found.
      SolvilixViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast a second time here for the rootView parameter, giving the same reference
      // as indicator.
      return new ActivityExtensiveSpeakPracticeV2Binding((IndicatorWrapper) rootView,
          animationCelebrate, animationRecording, blMyRecord, blPlay, blRecord, blRecordAgain,
          btnSwitch, cbHide, cbLike, cbTranslation, cvFinish, groupRecord, indicator, ivClose,
          ivMyRecord, ivPlay, layoutBottom, layoutControl, layoutRecording, layoutSwitch, line2,
          lineHide, tvCountDown, tvFinish, tvRepeat, tvSpeak, tvSpeed, viewPager);
    }
    // Resolves the numeric id to its package:id/entry name so the message is readable. For a
    // missing tv_speed, it ends in ":id/tv_speed".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it needs no throws clause and reaches whoever called inflate or bind
    // unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
