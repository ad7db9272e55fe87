/*
 * Holds typed references to the follow screen's views: a nested binding for the video container
 * plus a button, a list, a title and a toolbar. inflate builds R.layout.activity_ai_speak_follow
 * and hands its root to bind. bind finds the five children by id, wraps container_video in
 * LayoutSelvoDexVideoBinding, and throws a NullPointerException naming the first missing id.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ActivitySelvoDexFollowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the container_video view, giving access to the views inside it.
   */
  @NonNull
  public final LayoutSelvoDexVideoBinding containerVideo;

  /**
   * Bound as a Button, unlike the TextView next on the congratulation screen.
   */
  @NonNull
  public final Button next;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySelvoDexFollowBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutSelvoDexVideoBinding containerVideo, @NonNull Button next,
      @NonNull RecyclerView rv, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.containerVideo = containerVideo;
    this.next = next;
    this.rv = rv;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelvoDexFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelvoDexFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is off so the layout root, not the parent, comes back for bind; the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_ai_speak_follow, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelvoDexFollowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.container_video;
      View containerVideo = ViewBindings.findChildViewById(rootView, id);
      if (containerVideo == null) {
        break missingId;
      }
      // Wrapped at once, before next, rv, title and toolbar are looked up.
      LayoutSelvoDexVideoBinding binding_containerVideo = LayoutSelvoDexVideoBinding.bind(containerVideo);

      id = ViewIds.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = ViewIds.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Cast to LinearLayout; a different root type throws ClassCastException.
      return new ActivitySelvoDexFollowBinding((LinearLayout) rootView, binding_containerVideo, next,
          rv, title, toolbar);
    }
    // With container_video and next present but rv absent, id is ViewIds.rv here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
