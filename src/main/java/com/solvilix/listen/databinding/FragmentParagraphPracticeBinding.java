/*
 * Holds typed references to the views of the fragment_paragraph_practice layout so callers can
 * reach them without repeated lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind finds each required child by ID in a fixed order, stops at the first one
 * absent and throws naming it, and otherwise passes every view to the private constructor. The
 * root ConstraintLayout is stored twice, in the private rootView_ returned by getRoot and in the
 * public rootView field, and both hold the same object. All fields are final, so the references
 * never change after construction.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.practice.widget.SpeakCountDownTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentParagraphPracticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final LottieAnimationView animationRecording;

  @NonNull
  public final LinearLayoutCompat bottomBtns;

  @NonNull
  public final ConstraintLayout ctBottomBtns;

  @NonNull
  public final ConstraintLayout ctRecording;

  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final LinearLayoutCompat llAudioBtns;

  @NonNull
  public final LinearLayoutCompat llRecording;

  @NonNull
  public final TextView rightBtn;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ParagraphView sentence;

  @NonNull
  public final SpeakCountDownTextView tvCountDown;

  @NonNull
  public final TextView tvMicrophone;

  @NonNull
  public final TextView tvMy;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTranslate;

  @NonNull
  public final AppCompatTextView tvUnknownGuide;

  @NonNull
  public final FrameLayout unknownGuide;

  /**
   * Private so that instances come only from bind, which has already checked that each argument is
   * non-null before calling.
   */
  private FragmentParagraphPracticeBinding(@NonNull ConstraintLayout rootView_,
      @NonNull LottieAnimationView animationRecording, @NonNull LinearLayoutCompat bottomBtns,
      @NonNull ConstraintLayout ctBottomBtns, @NonNull ConstraintLayout ctRecording,
      @NonNull TextView leftBtn, @NonNull LinearLayoutCompat llAudioBtns,
      @NonNull LinearLayoutCompat llRecording, @NonNull TextView rightBtn,
      @NonNull ConstraintLayout rootView, @NonNull ParagraphView sentence,
      @NonNull SpeakCountDownTextView tvCountDown, @NonNull TextView tvMicrophone,
      @NonNull TextView tvMy, @NonNull TextView tvScore, @NonNull TextView tvTranslate,
      @NonNull AppCompatTextView tvUnknownGuide, @NonNull FrameLayout unknownGuide) {
    this.rootView_ = rootView_;
    this.animationRecording = animationRecording;
    this.bottomBtns = bottomBtns;
    this.ctBottomBtns = ctBottomBtns;
    this.ctRecording = ctRecording;
    this.leftBtn = leftBtn;
    this.llAudioBtns = llAudioBtns;
    this.llRecording = llRecording;
    this.rightBtn = rightBtn;
    this.rootView = rootView;
    this.sentence = sentence;
    this.tvCountDown = tvCountDown;
    this.tvMicrophone = tvMicrophone;
    this.tvMy = tvMy;
    this.tvScore = tvScore;
    this.tvTranslate = tvTranslate;
    this.tvUnknownGuide = tvUnknownGuide;
    this.unknownGuide = unknownGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentParagraphPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout parameters from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParagraphPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches separately below, because with true the
    // inflater would return the parent rather than the layout's own root. The parent is still
    // passed so the root gets layout parameters suited to it.
    View root = inflater.inflate(R.layout.fragment_paragraph_practice, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws NullPointerException, so
      // callers asking for attachment must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParagraphPracticeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup leave with a single break to the shared throw
    // below, with id still holding the ID that failed. A complete pass returns from inside the
    // block and never reaches the throw.
    missingId: {
      id = R.id.animation_recording;
      // findChildViewById searches below rootView for the ID. The cast assumes the layout declares
      // this type there; a view of another type fails with ClassCastException rather than the
      // missing-view message.
      LottieAnimationView animationRecording = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationRecording == null) {
        break missingId;
      }

      id = R.id.bottom_btns;
      LinearLayoutCompat bottomBtns = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (bottomBtns == null) {
        break missingId;
      }

      id = R.id.ct_bottom_btns;
      ConstraintLayout ctBottomBtns = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ctBottomBtns == null) {
        break missingId;
      }

      id = R.id.ct_recording;
      ConstraintLayout ctRecording = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ctRecording == null) {
        break missingId;
      }

      id = R.id.left_btn;
      TextView leftBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.ll_audio_btns;
      LinearLayoutCompat llAudioBtns = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llAudioBtns == null) {
        break missingId;
      }

      id = R.id.ll_recording;
      LinearLayoutCompat llRecording = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llRecording == null) {
        break missingId;
      }

      id = R.id.right_btn;
      TextView rightBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, so id is not updated. A root that is not a
      // ConstraintLayout throws ClassCastException here, after the first eight children have
      // already been found.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.sentence;
      ParagraphView sentence = (ParagraphView) ViewBindings.findChildViewById(rootView, id);
      if (sentence == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      SpeakCountDownTextView tvCountDown = (SpeakCountDownTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_microphone;
      TextView tvMicrophone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMicrophone == null) {
        break missingId;
      }

      id = R.id.tv_my;
      TextView tvMy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMy == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_translate;
      TextView tvTranslate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      id = R.id.tv_unknown_guide;
      AppCompatTextView tvUnknownGuide = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUnknownGuide == null) {
        break missingId;
      }

      id = R.id.unknown_guide;
      FrameLayout unknownGuide = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (unknownGuide == null) {
        break missingId;
      }

      // The first and tenth arguments are the same root object: the cast here fills rootView_, and
      // the local rootView_ fills the public rootView field.
      return new FragmentParagraphPracticeBinding((ConstraintLayout) rootView, animationRecording,
          bottomBtns, ctBottomBtns, ctRecording, leftBtn, llAudioBtns, llRecording, rightBtn,
          rootView_, sentence, tvCountDown, tvMicrophone, tvMy, tvScore, tvTranslate, tvUnknownGuide,
          unknownGuide);
    }
    // Example: if tv_score is absent, the break leaves id at R.id.tv_score, and getResourceName
    // turns it into the full package:type/entry name for the message. Views after it, such as
    // tv_translate, are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
