/*
 * Binds the layout_ai_speak_video layout to a FrameLayout root and three required children: a
 * state image, a timeline text and a VideoView. inflate inflates that resource and hands the root
 * to bind. bind finds each child by id in a fixed order and either builds the binding or throws,
 * naming the first id it could not find.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.tools.media.widget.video.VideoView;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class LayoutSelvoDexVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView state;

  @NonNull
  public final TextView timeline;

  @NonNull
  public final VideoView video;

  private LayoutSelvoDexVideoBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView state, @NonNull TextView timeline, @NonNull VideoView video) {
    this.rootView = rootView;
    this.state = state;
    this.timeline = timeline;
    this.video = video;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelvoDexVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelvoDexVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by hand, so a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_ai_speak_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelvoDexVideoBinding bind(@NonNull View rootView) {
    int id;
    // The order state, timeline, video decides which id is reported: with both timeline and video
    // absent, the message names timeline.
    missingId: {
      id = ViewIds.state;
      AppCompatImageView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = ViewIds.timeline;
      TextView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = ViewIds.video;
      // The target type is the VideoView imported from the media widget package, so a platform
      // VideoView under this id would fail the cast.
      VideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      return new LayoutSelvoDexVideoBinding((FrameLayout) rootView, state, timeline, video);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
