/*
 * Holds typed references to the eleven child views of a layout whose root is a ConstraintLayout,
 * so callers read fields instead of repeating id lookups. Both inflate overloads end in bind, and
 * the private constructor makes bind the only source of instances. bind resolves each required
 * child in a fixed order and fails on the first one it cannot find, so a returned binding has
 * every child field non-null.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutExtensiveReviewControlViewBinding implements ViewBinding {
  /**
   * The root of the inflated layout is private and reachable only through getRoot, which narrows
   * the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbRepeatSentence;

  @NonNull
  public final FrameLayout flListen;

  @NonNull
  public final FrameLayout flSpeak;

  @NonNull
  public final ImageView ivControlMore;

  @NonNull
  public final ImageView ivListenPractice;

  @NonNull
  public final ImageView ivListenTag;

  @NonNull
  public final ImageView ivMediaSwitch;

  @NonNull
  public final ImageView ivNextCue;

  @NonNull
  public final ImageView ivPrevCue;

  @NonNull
  public final ImageView ivSpeakPractice;

  @NonNull
  public final ImageView ivSpeakTag;

  /**
   * The constructor only stores references and does no checking, relying on bind to have rejected
   * every null first.
   */
  private LayoutExtensiveReviewControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbRepeatSentence, @NonNull FrameLayout flListen,
      @NonNull FrameLayout flSpeak, @NonNull ImageView ivControlMore,
      @NonNull ImageView ivListenPractice, @NonNull ImageView ivListenTag,
      @NonNull ImageView ivMediaSwitch, @NonNull ImageView ivNextCue, @NonNull ImageView ivPrevCue,
      @NonNull ImageView ivSpeakPractice, @NonNull ImageView ivSpeakTag) {
    this.rootView = rootView;
    this.cbRepeatSentence = cbRepeatSentence;
    this.flListen = flListen;
    this.flSpeak = flSpeak;
    this.ivControlMore = ivControlMore;
    this.ivListenPractice = ivListenPractice;
    this.ivListenTag = ivListenTag;
    this.ivMediaSwitch = ivMediaSwitch;
    this.ivNextCue = ivNextCue;
    this.ivPrevCue = ivPrevCue;
    this.ivSpeakPractice = ivSpeakPractice;
    this.ivSpeakTag = ivSpeakTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutExtensiveReviewControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveReviewControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and this call
    // returns the layout root rather than the parent; attaching is done separately.
    View root = inflater.inflate(R.layout.layout_extensive_review_control_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveReviewControlViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each step stores the id before looking it up, so after any break id holds the first missing
    // view's id; with cb_repeat_sentence and iv_next_cue both absent, the error names
    // cb_repeat_sentence.
    missingId: {
      id = R.id.cb_repeat_sentence;
      // findChildViewById returns null when no view under rootView carries the id; a view that has
      // the id but is another class fails the cast with ClassCastException instead of taking the
      // missing-view path.
      CheckBox cbRepeatSentence = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbRepeatSentence == null) {
        break missingId;
      }

      id = R.id.fl_listen;
      FrameLayout flListen = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flListen == null) {
        break missingId;
      }

      id = R.id.fl_speak;
      FrameLayout flSpeak = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flSpeak == null) {
        break missingId;
      }

      id = R.id.iv_control_more;
      ImageView ivControlMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivControlMore == null) {
        break missingId;
      }

      id = R.id.iv_listen_practice;
      ImageView ivListenPractice = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivListenPractice == null) {
        break missingId;
      }

      id = R.id.iv_listen_tag;
      ImageView ivListenTag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivListenTag == null) {
        break missingId;
      }

      id = R.id.iv_media_switch;
      ImageView ivMediaSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMediaSwitch == null) {
        break missingId;
      }

      id = R.id.iv_next_cue;
      ImageView ivNextCue = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNextCue == null) {
        break missingId;
      }

      id = R.id.iv_prev_cue;
      ImageView ivPrevCue = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPrevCue == null) {
        break missingId;
      }

      id = R.id.iv_speak_practice;
      ImageView ivSpeakPractice = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakPractice == null) {
        break missingId;
      }

      id = R.id.iv_speak_tag;
      ImageView ivSpeakTag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakTag == null) {
        break missingId;
      }

      // This line is reached only when all eleven lookups succeeded; the cast requires the root
      // itself to be a ConstraintLayout, which is not checked any earlier.
      return new LayoutExtensiveReviewControlViewBinding((ConstraintLayout) rootView,
          cbRepeatSentence, flListen, flSpeak, ivControlMore, ivListenPractice, ivListenTag,
          ivMediaSwitch, ivNextCue, ivPrevCue, ivSpeakPractice, ivSpeakTag);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
