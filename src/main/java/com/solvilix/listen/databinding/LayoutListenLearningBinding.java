/*
 * Binds the layout_listen_learning layout, whose RelativeLayout root holds eleven required child
 * views: ImageViews, LinearLayouts, RelativeLayouts, a JustifyFlowLayout, a TextView and a plain
 * View. inflate creates the tree and passes it to bind, which finds each child by id in a fixed
 * order. A binding is returned only when all eleven are present; otherwise the first missing id is
 * reported through a NullPointerException and no partial binding exists. References are final, so
 * one binding stays tied to one view tree, and a new tree needs a new bind call.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.listen.view.JustifyFlowLayout;

public final class LayoutListenLearningBinding implements ViewBinding {
  /**
   * Kept as the concrete RelativeLayout so getRoot can return it without a cast at call sites.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnEye;

  @NonNull
  public final ImageView btnPlayAudio;

  @NonNull
  public final LinearLayout btnRepeat;

  @NonNull
  public final LinearLayout btnUnderstand;

  @NonNull
  public final RelativeLayout containerAudioAndHints;

  @NonNull
  public final LinearLayout containerBtns;

  @NonNull
  public final ImageView finger;

  @NonNull
  public final RelativeLayout scratchContainer;

  @NonNull
  public final JustifyFlowLayout sentenceContainer;

  @NonNull
  public final TextView textviewNext;

  @NonNull
  public final View viewLock;

  /**
   * Private: every instance comes from bind, which has already checked all twelve arguments for
   * null.
   */
  private LayoutListenLearningBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnEye,
      @NonNull ImageView btnPlayAudio, @NonNull LinearLayout btnRepeat,
      @NonNull LinearLayout btnUnderstand, @NonNull RelativeLayout containerAudioAndHints,
      @NonNull LinearLayout containerBtns, @NonNull ImageView finger,
      @NonNull RelativeLayout scratchContainer, @NonNull JustifyFlowLayout sentenceContainer,
      @NonNull TextView textviewNext, @NonNull View viewLock) {
    this.rootView = rootView;
    this.btnEye = btnEye;
    this.btnPlayAudio = btnPlayAudio;
    this.btnRepeat = btnRepeat;
    this.btnUnderstand = btnUnderstand;
    this.containerAudioAndHints = containerAudioAndHints;
    this.containerBtns = containerBtns;
    this.finger = finger;
    this.scratchContainer = scratchContainer;
    this.sentenceContainer = sentenceContainer;
    this.textviewNext = textviewNext;
    this.viewLock = viewLock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenLearningBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout params; the caller adds it to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenLearningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflation, so this call always passes false; parent
    // is still given so the root's layout params match it.
    View root = inflater.inflate(R.layout.layout_listen_learning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenLearningBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // The eleven lookups run in declaration order and the first null breaks out, so a layout
    // lacking both finger and view_lock reports finger.
    missingId: {
      id = R.id.btn_eye;
      ImageView btnEye = ViewBindings.findChildViewById(rootView, id);
      if (btnEye == null) {
        break missingId;
      }

      id = R.id.btn_play_audio;
      ImageView btnPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAudio == null) {
        break missingId;
      }

      id = R.id.btn_repeat;
      LinearLayout btnRepeat = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeat == null) {
        break missingId;
      }

      id = R.id.btn_understand;
      LinearLayout btnUnderstand = ViewBindings.findChildViewById(rootView, id);
      if (btnUnderstand == null) {
        break missingId;
      }

      id = R.id.container_audio_and_hints;
      RelativeLayout containerAudioAndHints = ViewBindings.findChildViewById(rootView, id);
      if (containerAudioAndHints == null) {
        break missingId;
      }

      id = R.id.container_btns;
      LinearLayout containerBtns = ViewBindings.findChildViewById(rootView, id);
      if (containerBtns == null) {
        break missingId;
      }

      id = R.id.finger;
      ImageView finger = ViewBindings.findChildViewById(rootView, id);
      if (finger == null) {
        break missingId;
      }

      id = R.id.scratch_container;
      RelativeLayout scratchContainer = ViewBindings.findChildViewById(rootView, id);
      if (scratchContainer == null) {
        break missingId;
      }

      id = R.id.sentence_container;
      JustifyFlowLayout sentenceContainer = ViewBindings.findChildViewById(rootView, id);
      if (sentenceContainer == null) {
        break missingId;
      }

      id = R.id.textview_next;
      TextView textviewNext = ViewBindings.findChildViewById(rootView, id);
      if (textviewNext == null) {
        break missingId;
      }

      id = R.id.view_lock;
      View viewLock = ViewBindings.findChildViewById(rootView, id);
      if (viewLock == null) {
        break missingId;
      }

      // All lookups succeeded; rootView must itself be a RelativeLayout or this cast throws
      // ClassCastException.
      return new LayoutListenLearningBinding((RelativeLayout) rootView, btnEye, btnPlayAudio,
          btnRepeat, btnUnderstand, containerAudioAndHints, containerBtns, finger, scratchContainer,
          sentenceContainer, textviewNext, viewLock);
    }
    // id names the failed lookup, and getResourceName expands it to the full resource name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
