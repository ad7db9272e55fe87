/*
 * Holds typed references to the views of the large notification layout: a RelativeLayout root with
 * a LinearLayout content area, several image views and a title. The one-argument inflate delegates
 * to the three-argument one, which inflates the layout and hands the root to bind. bind can also
 * be called on a view that is already inflated. bind builds the holder only when every required id
 * is found beneath the root and throws otherwise, so each public field is non-null once an
 * instance exists.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutExtensiveNotificationBigBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * This is the only container child held here; the other fields are leaf views.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView mediaSwitch;

  @NonNull
  public final ImageView nextLesson;

  @NonNull
  public final ImageView prevLesson;

  @NonNull
  public final TextView title;

  private LayoutExtensiveNotificationBigBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView close, @NonNull LinearLayout content, @NonNull ImageView cover,
      @NonNull ImageView mediaSwitch, @NonNull ImageView nextLesson, @NonNull ImageView prevLesson,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.cover = cover;
    this.mediaSwitch = mediaSwitch;
    this.nextLesson = nextLesson;
    this.prevLesson = prevLesson;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveNotificationBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveNotificationBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation rather than by the inflater. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_extensive_notification_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveNotificationBigBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    // Seven lookups run in field order. The first null ends the block with id still set to that
    // lookup, so later views are not searched.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.media_switch;
      ImageView mediaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mediaSwitch == null) {
        break missingId;
      }

      id = R.id.next_lesson;
      ImageView nextLesson = ViewBindings.findChildViewById(rootView, id);
      if (nextLesson == null) {
        break missingId;
      }

      id = R.id.prev_lesson;
      ImageView prevLesson = ViewBindings.findChildViewById(rootView, id);
      if (prevLesson == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type raises
      // ClassCastException here, after all the children were found.
      return new LayoutExtensiveNotificationBigBinding((RelativeLayout) rootView, close, content,
          cover, mediaSwitch, nextLesson, prevLesson, title);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
