/*
 * Binds the video layout, whose root is a FrameLayout, to typed fields for its curtain, subtitle
 * and video views, plus a nested binding for the controller overlay. Both inflate methods end in
 * bind, which looks up each required child in a fixed order. It either builds the binding or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.subtitle.SubtitleView;
import com.solvilix.tools.media.widget.video.VideoView;

public final class LayoutExtensiveReviewVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutExtensiveReviewVideoControllerBinding controllerRoot;

  @NonNull
  public final FrameLayout curtain;

  @NonNull
  public final CurtainView curtainView;

  @NonNull
  public final SubtitleView subtitleView;

  @NonNull
  public final VideoView videoView;

  private LayoutExtensiveReviewVideoBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutExtensiveReviewVideoControllerBinding controllerRoot,
      @NonNull FrameLayout curtain, @NonNull CurtainView curtainView,
      @NonNull SubtitleView subtitleView, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.controllerRoot = controllerRoot;
    this.curtain = curtain;
    this.curtainView = curtainView;
    this.subtitleView = subtitleView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveReviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveReviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply the root's layout
    // params, and attaching is then done by hand; when attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_extensive_review_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveReviewVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.controller_root;
      View controllerRoot = ViewBindings.findChildViewById(rootView, id);
      if (controllerRoot == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so a view missing inside the controller
      // layout is reported by the nested exception under its own id, even if a later view here is
      // also missing.
      LayoutExtensiveReviewVideoControllerBinding binding_controllerRoot = LayoutExtensiveReviewVideoControllerBinding.bind(controllerRoot);

      id = R.id.curtain;
      FrameLayout curtain = ViewBindings.findChildViewById(rootView, id);
      if (curtain == null) {
        break missingId;
      }

      id = R.id.curtain_view;
      CurtainView curtainView = ViewBindings.findChildViewById(rootView, id);
      if (curtainView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      SubtitleView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new LayoutExtensiveReviewVideoBinding((FrameLayout) rootView, binding_controllerRoot,
          curtain, curtainView, subtitleView, videoView);
    }
    // id still holds the lookup that failed, because each break follows its own assignment; for
    // example, a missing subtitle_view leaves id equal to R.id.subtitle_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
