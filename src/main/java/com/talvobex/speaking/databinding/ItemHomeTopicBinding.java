/*
 * Holds the ConstraintLayout root of item_home_topic and three TextViews, cn, en and progress, so
 * a list item can set them directly. inflate funnels into bind. bind finds the children by id in
 * that order, and the first one not found aborts the build with a NullPointerException carrying
 * its resource name.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemHomeTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cn;

  @NonNull
  public final TextView en;

  @NonNull
  public final TextView progress;

  /**
   * Private, so fields are set only after bind has found all three views.
   */
  private ItemHomeTopicBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cn,
      @NonNull TextView en, @NonNull TextView progress) {
    this.rootView = rootView;
    this.cn = cn;
    this.en = en;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching; attaching happens below only on request.
    View root = inflater.inflate(R.layout.item_home_topic, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException, since the flag is not checked against it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTopicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.cn;
      TextView cn = ViewBindings.findChildViewById(rootView, id);
      if (cn == null) {
        break missingId;
      }

      id = ViewIds.en;
      TextView en = ViewBindings.findChildViewById(rootView, id);
      if (en == null) {
        break missingId;
      }

      id = ViewIds.progress;
      // Here progress is a TextView, unlike the CircleProgressBar bound under the same id name in
      // the header binding; each binding casts to the type of its own field.
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ItemHomeTopicBinding((ConstraintLayout) rootView, cn, en, progress);
    }
    // If cn is found but en is not, id is ViewIds.en here and progress is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
