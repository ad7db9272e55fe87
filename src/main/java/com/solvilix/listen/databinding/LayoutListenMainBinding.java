/*
 * Holds typed references to the fourteen required child views of the layout_listen_main layout,
 * whose root is a FrameLayout. Callers either inflate the layout through one of the two inflate
 * overloads or pass an already inflated tree to bind, and both routes end in bind. bind resolves
 * each id in a fixed order and returns a fully populated binding when all are present. Otherwise
 * it throws a NullPointerException carrying the resource name of the first absent id. The private
 * constructor only stores what bind found, so every public field is non-null for the life of the
 * binding.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.listen.misc.cview.CustomAnswerViewScrollView;
import com.solvilix.listen.view.JustifyFlowLayout;

public final class LayoutListenMainBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; its FrameLayout type follows from the cast in
   * bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ImageView btnPlayAudio;

  @NonNull
  public final LinearLayout containerAudioAndHints;

  @NonNull
  public final LinearLayout containerLevelSetting;

  @NonNull
  public final FrameLayout containerOther;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView deductHints;

  @NonNull
  public final TextView hints;

  @NonNull
  public final ImageView imgHint;

  @NonNull
  public final ImageView imgPoint;

  @NonNull
  public final TextView levelSetting;

  @NonNull
  public final TextView point;

  @NonNull
  public final CustomAnswerViewScrollView scrollView;

  @NonNull
  public final JustifyFlowLayout sentenceContainer;

  /**
   * Takes fifteen views, the root plus fourteen children, in the same order bind finds them.
   */
  private LayoutListenMainBinding(@NonNull FrameLayout rootView, @NonNull Button btnAction,
      @NonNull ImageView btnPlayAudio, @NonNull LinearLayout containerAudioAndHints,
      @NonNull LinearLayout containerLevelSetting, @NonNull FrameLayout containerOther,
      @NonNull LinearLayout contentContainer, @NonNull TextView deductHints,
      @NonNull TextView hints, @NonNull ImageView imgHint, @NonNull ImageView imgPoint,
      @NonNull TextView levelSetting, @NonNull TextView point,
      @NonNull CustomAnswerViewScrollView scrollView,
      @NonNull JustifyFlowLayout sentenceContainer) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnPlayAudio = btnPlayAudio;
    this.containerAudioAndHints = containerAudioAndHints;
    this.containerLevelSetting = containerLevelSetting;
    this.containerOther = containerOther;
    this.contentContainer = contentContainer;
    this.deductHints = deductHints;
    this.hints = hints;
    this.imgHint = imgHint;
    this.imgPoint = imgPoint;
    this.levelSetting = levelSetting;
    this.point = point;
    this.scrollView = scrollView;
    this.sentenceContainer = sentenceContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the step below can decide; the given parent is still used for
    // layout params.
    View root = inflater.inflate(R.layout.layout_listen_main, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // Each step sets id before its lookup, so after a break id is the failed one: with btn_action
    // present but btn_play_audio missing, the message names btn_play_audio and later ids are never
    // checked.
    missingId: {
      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btn_play_audio;
      ImageView btnPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAudio == null) {
        break missingId;
      }

      id = R.id.container_audio_and_hints;
      LinearLayout containerAudioAndHints = ViewBindings.findChildViewById(rootView, id);
      if (containerAudioAndHints == null) {
        break missingId;
      }

      id = R.id.container_level_setting;
      LinearLayout containerLevelSetting = ViewBindings.findChildViewById(rootView, id);
      if (containerLevelSetting == null) {
        break missingId;
      }

      id = R.id.container_other;
      FrameLayout containerOther = ViewBindings.findChildViewById(rootView, id);
      if (containerOther == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.deduct_hints;
      TextView deductHints = ViewBindings.findChildViewById(rootView, id);
      if (deductHints == null) {
        break missingId;
      }

      id = R.id.hints;
      TextView hints = ViewBindings.findChildViewById(rootView, id);
      if (hints == null) {
        break missingId;
      }

      id = R.id.img_hint;
      ImageView imgHint = ViewBindings.findChildViewById(rootView, id);
      if (imgHint == null) {
        break missingId;
      }

      id = R.id.img_point;
      ImageView imgPoint = ViewBindings.findChildViewById(rootView, id);
      if (imgPoint == null) {
        break missingId;
      }

      id = R.id.level_setting;
      TextView levelSetting = ViewBindings.findChildViewById(rootView, id);
      if (levelSetting == null) {
        break missingId;
      }

      id = R.id.point;
      TextView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      // The generic lookup result is cast on assignment, so a view with this id that is not a
      // CustomAnswerViewScrollView would throw ClassCastException here rather than break out.
      id = R.id.scroll_view;
      CustomAnswerViewScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sentence_container;
      JustifyFlowLayout sentenceContainer = ViewBindings.findChildViewById(rootView, id);
      if (sentenceContainer == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new LayoutListenMainBinding((FrameLayout) rootView, btnAction, btnPlayAudio,
          containerAudioAndHints, containerLevelSetting, containerOther, contentContainer,
          deductHints, hints, imgHint, imgPoint, levelSetting, point, scrollView, sentenceContainer);
    }
    // Converts the id left by the failed step into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
