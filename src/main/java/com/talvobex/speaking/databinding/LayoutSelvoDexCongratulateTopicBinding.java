/*
 * Binds the layout_ai_speak_congratulate_topic tree into final typed fields: a ConstraintLayout
 * root holding an avatar ImageView and two TextViews, point and title. inflate creates the tree
 * and passes it to bind. bind can also be called on a tree inflated elsewhere. A missing child
 * stops the call with a NullPointerException that carries its resource name.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;
import app.ids.ViewIds;

import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutSelvoDexCongratulateTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the imported ImageView class, not android.widget.ImageView. A view of any class that
   * is not assignable to it under the avatar id makes the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView point;

  @NonNull
  public final TextView title;

  private LayoutSelvoDexCongratulateTopicBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar,
      @NonNull TextView point,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.point = point;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelvoDexCongratulateTopicBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelvoDexCongratulateTopicBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the topic root is returned rather than parent. Attaching
    // happens only through the explicit addView when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ai_speak_congratulate_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelvoDexCongratulateTopicBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failure path can name the missing view.
    int id;
    // Lookups run avatar, then point, then title. The first one that returns null ends the block,
    // and its id is the one reported.
    missingId: {
      id = ViewIds.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.point;
      TextView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root requires a ConstraintLayout as the top element of the layout, or a
      // ClassCastException is thrown.
      return new LayoutSelvoDexCongratulateTopicBinding((ConstraintLayout) rootView, avatar, point,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
