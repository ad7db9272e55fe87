/*
 * Gives typed access to a FrameLayout-rooted video layout holding a curtain view, a subtitle view
 * and a video view, whose classes come from the media widget library. inflate builds the layout
 * and passes its root to bind, which finds the three widgets by id in a fixed order. bind throws
 * if any of them is absent, so an instance has all three fields set.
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

public final class LayoutGrammyVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CurtainView curtainView;

  @NonNull
  public final SubtitleView subtitleView;

  @NonNull
  public final VideoView videoView;

  /**
   * Private, so instances come only from bind, after all three widgets have been found.
   */
  private LayoutGrammyVideoBinding(@NonNull FrameLayout rootView,
      @NonNull CurtainView curtainView, @NonNull SubtitleView subtitleView,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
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
  public static LayoutGrammyVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGrammyVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added by addView after inflation, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.layout_grammy_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyVideoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.curtain_view;
      // The result is cast to CurtainView, so a view with this id but another class throws
      // ClassCastException here rather than being reported as missing.
      CurtainView curtainView = ViewBindings.findChildViewById(rootView, id);
      if (curtainView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      SubtitleView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // Looked up last, so a layout missing both subtitle_view and video_view reports
      // subtitle_view.
      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; any other root class fails here.
      return new LayoutGrammyVideoBinding((FrameLayout) rootView, curtainView, subtitleView,
          videoView);
    }
    // Reached only through a break, with id naming the first absent widget; the full resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
