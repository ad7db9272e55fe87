/*
 * Binds the course subscribe layout: three avatar images, a join text with its container, and a
 * subscription text under a constraint root. bind checks the six children in field order and stops
 * at the first missing one, throwing with its resource name; otherwise every field is non-null.
 * inflate only creates the tree, optionally adds it to the parent, and hands it to bind.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

public final class LayoutExtensiveCourseSubscribeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The avatar fields use the app's imported ImageView class, not android.widget.ImageView. A
   * layout declaring a plain platform image view under these ids therefore fails the cast in bind.
   */
  @NonNull
  public final ImageView avatar1;

  @NonNull
  public final ImageView avatar2;

  @NonNull
  public final ImageView avatar3;

  @NonNull
  public final TextView join;

  @NonNull
  public final FrameLayout joinContainer;

  @NonNull
  public final TextView subscription;

  private LayoutExtensiveCourseSubscribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar1, @NonNull ImageView avatar2, @NonNull ImageView avatar3,
      @NonNull TextView join, @NonNull FrameLayout joinContainer,
      @NonNull TextView subscription) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.join = join;
    this.joinContainer = joinContainer;
    this.subscription = subscription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveCourseSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveCourseSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that bind receives the layout root; the parent only
    // contributes layout params here.
    View root = inflater.inflate(R.layout.layout_extensive_course_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveCourseSubscribeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the error path can report exactly which view was
    // missing. For example, it reports avatar_2 when only that avatar is absent.
    missingId: {
      id = R.id.avatar_1;
      ImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar_2;
      ImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar_3;
      ImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.join;
      TextView join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      id = R.id.join_container;
      FrameLayout joinContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinContainer == null) {
        break missingId;
      }

      id = R.id.subscription;
      TextView subscription = ViewBindings.findChildViewById(rootView, id);
      if (subscription == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout here; a different root type throws
      // ClassCastException.
      return new LayoutExtensiveCourseSubscribeBinding((ConstraintLayout) rootView, avatar1,
          avatar2, avatar3, join, joinContainer, subscription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
