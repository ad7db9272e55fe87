/*
 * Holds typed references to the compact notification layout: a LinearLayout root with several
 * image views and a title text. The inflate overloads produce the root view, and bind resolves
 * each required child by id. Callers therefore get either a holder with every field set or an
 * exception naming the first id that failed. Unlike the large notification holder, there is no
 * content container, and the root is a LinearLayout rather than a RelativeLayout.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutExtensiveNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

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

  /**
   * Only bind calls this constructor, after every lookup has succeeded, which is what backs the
   * NonNull annotations.
   */
  private LayoutExtensiveNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull ImageView cover, @NonNull ImageView mediaSwitch,
      @NonNull ImageView nextLesson, @NonNull ImageView prevLesson, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.cover = cover;
    this.mediaSwitch = mediaSwitch;
    this.nextLesson = nextLesson;
    this.prevLesson = prevLesson;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the root is left detached and gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_extensive_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveNotificationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    // Checks run close, cover, media_switch, next_lesson, prev_lesson, title. If cover and title
    // are both absent, the error names cover because it is checked first.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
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

      // Reached only when all six lookups returned non-null. The root must be a LinearLayout or
      // the cast throws.
      return new LayoutExtensiveNotificationBinding((LinearLayout) rootView, close, cover,
          mediaSwitch, nextLesson, prevLesson, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
