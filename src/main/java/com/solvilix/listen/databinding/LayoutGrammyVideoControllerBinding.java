/*
 * Binds the video controller layout's views to typed fields so callers can reach them without
 * repeated lookups. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up each required child by id in a fixed order, casts the root to a FrameLayout and builds
 * the holder. The first child that is not found stops the process with an exception naming its id,
 * and the root itself also serves as controllerRoot.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.solvilix.listen.R;
import com.solvilix.tools.media.widget.controller.TimelineIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable holder: every field is final and set once in the private constructor, so a binding
 * reflects the views that were present when bind ran.
 */
public final class LayoutGrammyVideoControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout controllerContent;

  /**
   * Same object as rootView: bind assigns the cast root here rather than searching for a child
   * with this id.
   */
  @NonNull
  public final FrameLayout controllerRoot;

  @NonNull
  public final RadioButton modeAll;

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

  /**
   * Private, so instances come only from bind, which passes each argument only after its lookup
   * returned a non-null view.
   */
  private LayoutGrammyVideoControllerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout controllerContent, @NonNull FrameLayout controllerRoot,
      @NonNull RadioButton modeAll, @NonNull RadioButton modeEn, @NonNull RadioButton modeNone,
      @NonNull CheckBox play, @NonNull CheckBox toolsMediaExoFullScreen,
      @NonNull AppCompatSeekBar toolsMediaExoProgress, @NonNull ImageView toolsMediaExoSubtitle,
      @NonNull RadioGroup toolsMediaExoSubtitleContainer,
      @NonNull TimelineIndicator toolsMediaExoTimeline) {
    this.rootView = rootView;
    this.controllerContent = controllerContent;
    this.controllerRoot = controllerRoot;
    this.modeAll = modeAll;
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
  public static LayoutGrammyVideoControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGrammyVideoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without attaching it. Attachment happens explicitly below, so bind always
    // receives the layout root; with attachToRoot true the inflater would return the parent
    // instead.
    View root = inflater.inflate(R.layout.layout_grammy_video_controller, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyVideoControllerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Labelled block: any failed lookup breaks out past the return to the error path below, and id
    // still holds the id that failed.
    missingId: {
      id = R.id.controller_content;
      LinearLayout controllerContent = ViewBindings.findChildViewById(rootView, id);
      if (controllerContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout; no id lookup
      // is needed because the root is this view.
      FrameLayout controllerRoot = (FrameLayout) rootView;

      id = R.id.mode_all;
      RadioButton modeAll = ViewBindings.findChildViewById(rootView, id);
      if (modeAll == null) {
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

      // Reached only when all ten lookups succeed; rootView is cast again for the private root
      // field.
      return new LayoutGrammyVideoControllerBinding((FrameLayout) rootView, controllerContent,
          controllerRoot, modeAll, modeEn, modeNone, play, toolsMediaExoFullScreen,
          toolsMediaExoProgress, toolsMediaExoSubtitle, toolsMediaExoSubtitleContainer,
          toolsMediaExoTimeline);
    }
    // getResourceName turns the int id into its package:type/entry name. For example, a missing
    // play view yields a message ending in id/play. When several views are absent, the lookup
    // order decides which one is reported, here the earliest in the sequence.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
