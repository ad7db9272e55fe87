/*
 * Binds the views of the activity_grammy_mic_bar layout to typed final fields so callers reach
 * each child without calling findViewById themselves. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind looks up fourteen child IDs in a fixed order, casts
 * the root to ConstraintLayout and passes everything to the private constructor. If any lookup
 * comes back null, no binding is created and bind throws a NullPointerException naming that ID.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.practice.widget.SpeakCountDownTextView;

public final class ActivityGrammyMicBarBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as ConstraintLayout; the cast
   * in bind is what guarantees that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout animContainer;

  @NonNull
  public final TextView btnMyRecord;

  @NonNull
  public final TextView btnPlayAudio;

  @NonNull
  public final TextView btnRecord;

  @NonNull
  public final SpeakCountDownTextView countDown;

  @NonNull
  public final ImageView grammyIvClosePage;

  @NonNull
  public final TextView index;

  @NonNull
  public final ImageView ivExplain;

  @NonNull
  public final TextView lastStep;

  @NonNull
  public final ImageView nextStep;

  @NonNull
  public final TextView sentenceCn;

  @NonNull
  public final TextView sentenceEn;

  @NonNull
  public final TextView tvOwner;

  @NonNull
  public final LottieAnimationView waveLine;

  /**
   * Private, so every instance comes from bind, which has already rejected each null argument; the
   * constructor only stores them.
   */
  private ActivityGrammyMicBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout animContainer, @NonNull TextView btnMyRecord,
      @NonNull TextView btnPlayAudio, @NonNull TextView btnRecord,
      @NonNull SpeakCountDownTextView countDown, @NonNull ImageView grammyIvClosePage,
      @NonNull TextView index, @NonNull ImageView ivExplain, @NonNull TextView lastStep,
      @NonNull ImageView nextStep, @NonNull TextView sentenceCn, @NonNull TextView sentenceEn,
      @NonNull TextView tvOwner, @NonNull LottieAnimationView waveLine) {
    this.rootView = rootView;
    this.animContainer = animContainer;
    this.btnMyRecord = btnMyRecord;
    this.btnPlayAudio = btnPlayAudio;
    this.btnRecord = btnRecord;
    this.countDown = countDown;
    this.grammyIvClosePage = grammyIvClosePage;
    this.index = index;
    this.ivExplain = ivExplain;
    this.lastStep = lastStep;
    this.nextStep = nextStep;
    this.sentenceCn = sentenceCn;
    this.sentenceEn = sentenceEn;
    this.tvOwner = tvOwner;
    this.waveLine = waveLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the tree is built detached and its root gets no parent-derived layout params,
   * so the caller must attach it, for example with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityGrammyMicBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyMicBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the parent build the root's layout
    // params from the layout's attributes. It also returns the layout's own root rather than the
    // parent, which bind needs, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_grammy_mic_bar, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyMicBarBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the throw below, so reaching the return
    // means all fourteen views were found. For example, if anim_container is found but
    // btn_my_record is not, id still holds R.id.btn_my_record and that is the name reported. Later
    // IDs are never tried, so only the first missing view in this order is named.
    missingId: {
      id = R.id.anim_container;
      LinearLayout animContainer = ViewBindings.findChildViewById(rootView, id);
      if (animContainer == null) {
        break missingId;
      }

      id = R.id.btn_my_record;
      TextView btnMyRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnMyRecord == null) {
        break missingId;
      }

      id = R.id.btn_play_audio;
      TextView btnPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAudio == null) {
        break missingId;
      }

      id = R.id.btn_record;
      TextView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.count_down;
      SpeakCountDownTextView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.grammy_iv_close_page;
      ImageView grammyIvClosePage = ViewBindings.findChildViewById(rootView, id);
      if (grammyIvClosePage == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.iv_explain;
      ImageView ivExplain = ViewBindings.findChildViewById(rootView, id);
      if (ivExplain == null) {
        break missingId;
      }

      id = R.id.last_step;
      TextView lastStep = ViewBindings.findChildViewById(rootView, id);
      if (lastStep == null) {
        break missingId;
      }

      id = R.id.next_step;
      ImageView nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.sentence_cn;
      TextView sentenceCn = ViewBindings.findChildViewById(rootView, id);
      if (sentenceCn == null) {
        break missingId;
      }

      id = R.id.sentence_en;
      TextView sentenceEn = ViewBindings.findChildViewById(rootView, id);
      if (sentenceEn == null) {
        break missingId;
      }

      id = R.id.tv_owner;
      TextView tvOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvOwner == null) {
        break missingId;
      }

      id = R.id.wave_line;
      LottieAnimationView waveLine = ViewBindings.findChildViewById(rootView, id);
      if (waveLine == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException even after every child lookup succeeded.
      return new ActivityGrammyMicBarBinding((ConstraintLayout) rootView, animContainer,
          btnMyRecord, btnPlayAudio, btnRecord, countDown, grammyIvClosePage, index, ivExplain,
          lastStep, nextStep, sentenceCn, sentenceEn, tvOwner, waveLine);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // identifies the layout ID instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
