/*
 * Holds typed references to the video controller layout: its back and content views, subtitle-mode
 * radio buttons and their group, play and full-screen check boxes, a progress seek bar and a
 * timeline indicator. Inflation ends in bind, which checks each child in a fixed order and either
 * returns a binding with every field set or throws naming the first absent id. The enclosing video
 * binding builds this binding by passing an already inflated child to bind, without inflating
 * anything itself.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.tools.media.widget.controller.TimelineIndicator;

public final class LayoutExtensiveReviewVideoControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView controllerBack;

  @NonNull
  public final FrameLayout controllerContent;

  @NonNull
  public final FrameLayout controllerRoot;

  @NonNull
  public final RadioButton modeAll;

  @NonNull
  public final RadioButton modeCn;

  @NonNull
  public final RadioButton modeEn;

  @NonNull
  public final RadioButton modeNone;

  @NonNull
  public final CheckBox play;

  @NonNull
  public final CheckBox toolsMediaExoFullScreen;

  @NonNull
  public final AppCompatSeekBar toolsMediaExoProgress;

  @NonNull
  public final ImageView toolsMediaExoSubtitle;

  @NonNull
  public final RadioGroup toolsMediaExoSubtitleContainer;

  @NonNull
  public final TimelineIndicator toolsMediaExoTimeline;

  private LayoutExtensiveReviewVideoControllerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView controllerBack, @NonNull FrameLayout controllerContent,
      @NonNull FrameLayout controllerRoot, @NonNull RadioButton modeAll,
      @NonNull RadioButton modeCn, @NonNull RadioButton modeEn, @NonNull RadioButton modeNone,
      @NonNull CheckBox play, @NonNull CheckBox toolsMediaExoFullScreen,
      @NonNull AppCompatSeekBar toolsMediaExoProgress, @NonNull ImageView toolsMediaExoSubtitle,
      @NonNull RadioGroup toolsMediaExoSubtitleContainer,
      @NonNull TimelineIndicator toolsMediaExoTimeline) {
    this.rootView = rootView;
    this.controllerBack = controllerBack;
    this.controllerContent = controllerContent;
    this.controllerRoot = controllerRoot;
    this.modeAll = modeAll;
    this.modeCn = modeCn;
    this.modeEn = modeEn;
    this.modeNone = modeNone;
    this.play = play;
    this.toolsMediaExoFullScreen = toolsMediaExoFullScreen;
    this.toolsMediaExoProgress = toolsMediaExoProgress;
    this.toolsMediaExoSubtitle = toolsMediaExoSubtitle;
    this.toolsMediaExoSubtitleContainer = toolsMediaExoSubtitleContainer;
    this.toolsMediaExoTimeline = toolsMediaExoTimeline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveReviewVideoControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveReviewVideoControllerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching happens on the next step,
    // and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_extensive_review_video_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveReviewVideoControllerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.controller_back;
      // findChildViewById is generic, so this assignment casts its result; a view with this id but
      // another class throws ClassCastException instead of reaching the missing-view message.
      ImageView controllerBack = ViewBindings.findChildViewById(rootView, id);
      if (controllerBack == null) {
        break missingId;
      }

      id = R.id.controller_content;
      FrameLayout controllerContent = ViewBindings.findChildViewById(rootView, id);
      if (controllerContent == null) {
        break missingId;
      }

      // Taken from the root by cast rather than looked up, so it records no id and can never
      // trigger the missing-view branch; a root that is not a FrameLayout throws
      // ClassCastException.
      FrameLayout controllerRoot = (FrameLayout) rootView;

      id = R.id.mode_all;
      RadioButton modeAll = ViewBindings.findChildViewById(rootView, id);
      if (modeAll == null) {
        break missingId;
      }

      id = R.id.mode_cn;
      RadioButton modeCn = ViewBindings.findChildViewById(rootView, id);
      if (modeCn == null) {
        break missingId;
      }

      id = R.id.mode_en;
      RadioButton modeEn = ViewBindings.findChildViewById(rootView, id);
      if (modeEn == null) {
        break missingId;
      }

      id = R.id.mode_none;
      RadioButton modeNone = ViewBindings.findChildViewById(rootView, id);
      if (modeNone == null) {
        break missingId;
      }

      id = R.id.play;
      CheckBox play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.tools_media_exo_full_screen;
      CheckBox toolsMediaExoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoFullScreen == null) {
        break missingId;
      }

      id = R.id.tools_media_exo_progress;
      AppCompatSeekBar toolsMediaExoProgress = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoProgress == null) {
        break missingId;
      }

      id = R.id.tools_media_exo_subtitle;
      ImageView toolsMediaExoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoSubtitle == null) {
        break missingId;
      }

      id = R.id.tools_media_exo_subtitle_container;
      RadioGroup toolsMediaExoSubtitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoSubtitleContainer == null) {
        break missingId;
      }

      id = R.id.tools_media_exo_timeline;
      TimelineIndicator toolsMediaExoTimeline = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoTimeline == null) {
        break missingId;
      }

      // rootView and controllerRoot are the same object, passed twice so both fields are filled.
      return new LayoutExtensiveReviewVideoControllerBinding((FrameLayout) rootView, controllerBack,
          controllerContent, controllerRoot, modeAll, modeCn, modeEn, modeNone, play,
          toolsMediaExoFullScreen, toolsMediaExoProgress, toolsMediaExoSubtitle,
          toolsMediaExoSubtitleContainer, toolsMediaExoTimeline);
    }
    // getResourceName turns the int into its full resource name; for example, a missing play view
    // gives a message ending in id/play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
