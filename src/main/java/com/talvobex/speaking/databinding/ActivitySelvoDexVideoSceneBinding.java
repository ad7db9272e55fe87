/*
 * Binds the activity_ai_speak_video_scene layout, rooted in a LinearLayout, to six public fields.
 * One of them, containerVideo, is a nested LayoutSelvoDexVideoBinding rather than a plain view.
 * inflate builds the tree and calls bind. bind finds each child by id in order and, for the
 * container, immediately binds the found view with the nested binding class. All lookups must
 * succeed before the instance is created. The first missing id is reported in a
 * NullPointerException.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ActivitySelvoDexVideoSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding object, not the container view. Views inside the container are reached through
   * this object's own fields.
   */
  @NonNull
  public final LayoutSelvoDexVideoBinding containerVideo;

  @NonNull
  public final TextView next;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatImageView switchCueVisibility;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private and is called only by bind, once every lookup has succeeded.
   */
  private ActivitySelvoDexVideoSceneBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutSelvoDexVideoBinding containerVideo, @NonNull TextView next,
      @NonNull RecyclerView rv, @NonNull AppCompatImageView switchCueVisibility,
      @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.containerVideo = containerVideo;
    this.next = next;
    this.rv = rv;
    this.switchCueVisibility = switchCueVisibility;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelvoDexVideoSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelvoDexVideoSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root instead of parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_ai_speak_video_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelvoDexVideoSceneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = ViewIds.container_video;
      // The container is first located as a plain View, and the null check applies to it alone.
      // Anything missing inside it is handled by the nested bind call below, not by this block.
      View containerVideo = ViewBindings.findChildViewById(rootView, id);
      if (containerVideo == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups. A failure inside that bind
      // call is thrown from there, and the later ids are never searched.
      LayoutSelvoDexVideoBinding binding_containerVideo = LayoutSelvoDexVideoBinding.bind(containerVideo);

      id = ViewIds.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = ViewIds.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = ViewIds.switch_cue_visibility;
      AppCompatImageView switchCueVisibility = ViewBindings.findChildViewById(rootView, id);
      if (switchCueVisibility == null) {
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

      // The LinearLayout cast runs after every lookup. A root of another type throws a
      // ClassCastException here.
      return new ActivitySelvoDexVideoSceneBinding((LinearLayout) rootView, binding_containerVideo,
          next, rv, switchCueVisibility, title, toolbar);
    }
    // For example, if the container and next are found but rv is missing, id stays at ViewIds.rv,
    // and its resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
