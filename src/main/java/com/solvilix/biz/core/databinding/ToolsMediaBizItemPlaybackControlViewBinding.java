/*
 * Binds the views of the tools_media_biz_item_playback_control_view layout to typed final fields,
 * so callers can reach them without their own lookups. Either inflate overload creates the layout
 * and passes its root to bind. bind looks up nine required children by resource ID, takes the root
 * itself as the tenth view, and calls the private constructor only after all of them are found. A
 * missing child ends in a NullPointerException that names its ID, and a root or child of the wrong
 * type ends in a ClassCastException.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.solvilix.tools.media.widget.controller.GestureFrameLayout;
import com.solvilix.tools.media.widget.controller.TimelineIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.R;

/**
 * tools_media_biz_item_playback_control_view 视图绑定对象
 */
public final class ToolsMediaBizItemPlaybackControlViewBinding implements ViewBinding {
  /**
   * This is the layout root that getRoot returns, and it is the same object as
   * toolsMediaExoControlRoot.
   */
  @NonNull
  private final GestureFrameLayout rootView;

  @NonNull
  public final FrameLayout toolsMediaExoControlContainer;

  /**
   * bind does not look this view up as a child; it fills it by casting rootView itself, so the
   * layout's root must be a GestureFrameLayout.
   */
  @NonNull
  public final GestureFrameLayout toolsMediaExoControlRoot;

  @NonNull
  public final CheckBox toolsMediaExoFullScreen;

  @NonNull
  public final ImageView toolsMediaExoPause;

  @NonNull
  public final FrameLayout toolsMediaExoPlayContainer;

  @NonNull
  public final AppCompatSeekBar toolsMediaExoProgress;

  @NonNull
  public final ImageView toolsMediaExoSubtitle;

  @NonNull
  public final CheckBox toolsMediaExoSubtitleChinese;

  @NonNull
  public final LinearLayout toolsMediaExoSubtitleContainer;

  @NonNull
  public final CheckBox toolsMediaExoSubtitleEnglish;

  @NonNull
  public final TimelineIndicator toolsMediaExoTimeline;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null; the
   * fields are final and are never reassigned.
   */
  private ToolsMediaBizItemPlaybackControlViewBinding(@NonNull GestureFrameLayout rootView,
      @NonNull FrameLayout toolsMediaExoControlContainer,
      @NonNull GestureFrameLayout toolsMediaExoControlRoot,
      @NonNull CheckBox toolsMediaExoFullScreen, @NonNull ImageView toolsMediaExoPause,
      @NonNull FrameLayout toolsMediaExoPlayContainer,
      @NonNull AppCompatSeekBar toolsMediaExoProgress, @NonNull ImageView toolsMediaExoSubtitle,
      @NonNull CheckBox toolsMediaExoSubtitleChinese,
      @NonNull LinearLayout toolsMediaExoSubtitleContainer,
      @NonNull CheckBox toolsMediaExoSubtitleEnglish,
      @NonNull TimelineIndicator toolsMediaExoTimeline) {
    this.rootView = rootView;
    this.toolsMediaExoControlContainer = toolsMediaExoControlContainer;
    this.toolsMediaExoControlRoot = toolsMediaExoControlRoot;
    this.toolsMediaExoFullScreen = toolsMediaExoFullScreen;
    this.toolsMediaExoPause = toolsMediaExoPause;
    this.toolsMediaExoPlayContainer = toolsMediaExoPlayContainer;
    this.toolsMediaExoProgress = toolsMediaExoProgress;
    this.toolsMediaExoSubtitle = toolsMediaExoSubtitle;
    this.toolsMediaExoSubtitleChinese = toolsMediaExoSubtitleChinese;
    this.toolsMediaExoSubtitleContainer = toolsMediaExoSubtitleContainer;
    this.toolsMediaExoSubtitleEnglish = toolsMediaExoSubtitleEnglish;
    this.toolsMediaExoTimeline = toolsMediaExoTimeline;
  }

  @Override
  @NonNull
  public GestureFrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static ToolsMediaBizItemPlaybackControlViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsMediaBizItemPlaybackControlViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false so the inflater returns the layout root rather than
    // parent, which is what bind needs; parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.tools_media_biz_item_playback_control_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsMediaBizItemPlaybackControlViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every failed lookup breaks out of this block with id still holding the ID just searched, so
    // the code after the block knows which child was missing; only full success returns from
    // inside.
    missingId: {
      id = R.id.tools_media_exo_control_container;
      // findChildViewById searches the views below rootView and returns null when none carries the
      // ID; a match of another type fails this cast instead.
      FrameLayout toolsMediaExoControlContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoControlContainer == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because a child search would not return
      // rootView; this cast runs only after the container lookup has passed.
      GestureFrameLayout toolsMediaExoControlRoot = (GestureFrameLayout) rootView;

      id = R.id.tools_media_exo_full_screen;
      CheckBox toolsMediaExoFullScreen = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoFullScreen == null) {
        break missingId;
      }

      id = R.id.tools_media_exo_pause;
      ImageView toolsMediaExoPause = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoPause == null) {
        break missingId;
      }

      id = R.id.tools_media_exo_play_container;
      FrameLayout toolsMediaExoPlayContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoPlayContainer == null) {
        break missingId;
      }

      id = R.id.tools_media_exo_progress;
      AppCompatSeekBar toolsMediaExoProgress = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoProgress == null) {
        break missingId;
      }

      id = R.id.tools_media_exo_subtitle;
      ImageView toolsMediaExoSubtitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoSubtitle == null) {
        break missingId;
      }

      id = R.id.tools_media_exo_subtitle_chinese;
      CheckBox toolsMediaExoSubtitleChinese = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoSubtitleChinese == null) {
        break missingId;
      }

      id = R.id.tools_media_exo_subtitle_container;
      LinearLayout toolsMediaExoSubtitleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoSubtitleContainer == null) {
        break missingId;
      }

      id = R.id.tools_media_exo_subtitle_english;
      CheckBox toolsMediaExoSubtitleEnglish = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoSubtitleEnglish == null) {
        break missingId;
      }

      id = R.id.tools_media_exo_timeline;
      TimelineIndicator toolsMediaExoTimeline = (TimelineIndicator) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoTimeline == null) {
        break missingId;
      }

      // All nine lookups succeeded; rootView is cast again for the private root field, so both
      // root fields hold one object.
      return new ToolsMediaBizItemPlaybackControlViewBinding((GestureFrameLayout) rootView,
          toolsMediaExoControlContainer, toolsMediaExoControlRoot, toolsMediaExoFullScreen,
          toolsMediaExoPause, toolsMediaExoPlayContainer, toolsMediaExoProgress,
          toolsMediaExoSubtitle, toolsMediaExoSubtitleChinese, toolsMediaExoSubtitleContainer,
          toolsMediaExoSubtitleEnglish, toolsMediaExoTimeline);
    }
    // This is reached only through a break; getResourceName turns the numeric id into its full
    // resource name for the message, so a missing progress bar is reported as
    // tools_media_exo_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
