/*
 * Binds activity_grammy_video to typed fields for a FrameLayout root. The fields are two nested
 * bindings for the included video and toolbar subtrees, plus raw FrameLayout containers, a
 * CheckBox, a RecyclerView, image views and a text view. inflate creates the tree detached,
 * attaches it only on request, and passes the root to bind. bind checks eleven ids in a fixed
 * order and throws on the first one missing.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ActivityGrammyVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * containerVideo is a nested binding over an included subtree, while containerVideoLarge and
   * containerVideoSmall are held as bare FrameLayout views.
   */
  @NonNull
  public final LayoutGrammyVideoBinding containerVideo;

  @NonNull
  public final FrameLayout containerVideoLarge;

  @NonNull
  public final FrameLayout containerVideoSmall;

  /**
   * The view at grammy_cb_video_play must be a CheckBox or a subclass of it. Any other type throws
   * ClassCastException in bind at its assignment.
   */
  @NonNull
  public final CheckBox grammyCbVideoPlay;

  /**
   * bind only stores this RecyclerView. It sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView grammyContainerSubtitle;

  @NonNull
  public final LayoutGrammyProgressToolbarBinding grammyFakeToolbar;

  @NonNull
  public final ImageView grammyIvNextSentence;

  @NonNull
  public final ImageView grammyIvPreSentence;

  @NonNull
  public final ImageView grammyIvVideoSubtitleMode;

  @NonNull
  public final FrameLayout grammyNextStep;

  @NonNull
  public final TextView grammyTvVideoSpeed;

  /**
   * Only bind calls this, once all eleven lookups have succeeded, so every field is non-null.
   */
  private ActivityGrammyVideoBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutGrammyVideoBinding containerVideo, @NonNull FrameLayout containerVideoLarge,
      @NonNull FrameLayout containerVideoSmall, @NonNull CheckBox grammyCbVideoPlay,
      @NonNull RecyclerView grammyContainerSubtitle,
      @NonNull LayoutGrammyProgressToolbarBinding grammyFakeToolbar,
      @NonNull ImageView grammyIvNextSentence, @NonNull ImageView grammyIvPreSentence,
      @NonNull ImageView grammyIvVideoSubtitleMode, @NonNull FrameLayout grammyNextStep,
      @NonNull TextView grammyTvVideoSpeed) {
    this.rootView = rootView;
    this.containerVideo = containerVideo;
    this.containerVideoLarge = containerVideoLarge;
    this.containerVideoSmall = containerVideoSmall;
    this.grammyCbVideoPlay = grammyCbVideoPlay;
    this.grammyContainerSubtitle = grammyContainerSubtitle;
    this.grammyFakeToolbar = grammyFakeToolbar;
    this.grammyIvNextSentence = grammyIvNextSentence;
    this.grammyIvPreSentence = grammyIvPreSentence;
    this.grammyIvVideoSubtitleMode = grammyIvVideoSubtitleMode;
    this.grammyNextStep = grammyNextStep;
    this.grammyTvVideoSpeed = grammyTvVideoSpeed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params come only from the XML.
   */
  @NonNull
  public static ActivityGrammyVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation, and addView does the
   * attaching. A true attachToParent therefore requires a non-null parent.
   */
  @NonNull
  public static ActivityGrammyVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_grammy_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run top to bottom and stop at the first miss. Each nested binding is created as
   * soon as its view is found.
   */
  @NonNull
  public static ActivityGrammyVideoBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.container_video;
      View containerVideo = ViewBindings.findChildViewById(rootView, id);
      if (containerVideo == null) {
        break missingId;
      }
      // Binding the include at once means a view missing inside the video subtree throws from the
      // nested bind before container_video_large is looked up.
      LayoutGrammyVideoBinding binding_containerVideo = LayoutGrammyVideoBinding.bind(containerVideo);
      id = R.id.container_video_large;
      FrameLayout containerVideoLarge = ViewBindings.findChildViewById(rootView, id);
      if (containerVideoLarge == null) {
        break missingId;
      }
      id = R.id.container_video_small;
      FrameLayout containerVideoSmall = ViewBindings.findChildViewById(rootView, id);
      if (containerVideoSmall == null) {
        break missingId;
      }
      id = R.id.grammy_cb_video_play;
      CheckBox grammyCbVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (grammyCbVideoPlay == null) {
        break missingId;
      }
      id = R.id.grammy_container_subtitle;
      RecyclerView grammyContainerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (grammyContainerSubtitle == null) {
        break missingId;
      }
      id = R.id.grammy_fake_toolbar;
      View grammyFakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (grammyFakeToolbar == null) {
        break missingId;
      }
      // The toolbar binding is built here. If any later id is missing, this object is discarded
      // along with the rest.
      LayoutGrammyProgressToolbarBinding binding_grammyFakeToolbar = LayoutGrammyProgressToolbarBinding.bind(grammyFakeToolbar);
      id = R.id.grammy_iv_next_sentence;
      ImageView grammyIvNextSentence = ViewBindings.findChildViewById(rootView, id);
      if (grammyIvNextSentence == null) {
        break missingId;
      }
      id = R.id.grammy_iv_pre_sentence;
      ImageView grammyIvPreSentence = ViewBindings.findChildViewById(rootView, id);
      if (grammyIvPreSentence == null) {
        break missingId;
      }
      id = R.id.grammy_iv_video_subtitle_mode;
      ImageView grammyIvVideoSubtitleMode = ViewBindings.findChildViewById(rootView, id);
      if (grammyIvVideoSubtitleMode == null) {
        break missingId;
      }
      id = R.id.grammy_next_step;
      FrameLayout grammyNextStep = ViewBindings.findChildViewById(rootView, id);
      if (grammyNextStep == null) {
        break missingId;
      }
      id = R.id.grammy_tv_video_speed;
      TextView grammyTvVideoSpeed = ViewBindings.findChildViewById(rootView, id);
      if (grammyTvVideoSpeed == null) {
        break missingId;
      }
      // The cast to FrameLayout runs only after every lookup has passed, and a root of another
      // type throws ClassCastException here.
      return new ActivityGrammyVideoBinding((FrameLayout) rootView, binding_containerVideo,
          containerVideoLarge, containerVideoSmall, grammyCbVideoPlay, grammyContainerSubtitle,
          binding_grammyFakeToolbar, grammyIvNextSentence, grammyIvPreSentence,
          grammyIvVideoSubtitleMode, grammyNextStep, grammyTvVideoSpeed);
    }
    // Example: if grammy_tv_video_speed is the only missing view, the ten earlier lookups succeed
    // and id still holds R.id.grammy_tv_video_speed, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
