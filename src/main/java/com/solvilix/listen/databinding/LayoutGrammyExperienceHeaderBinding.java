/*
 * Binds the layout_grammy_experience_header layout: a FrameLayout root with count, desc, summary
 * and title texts and a cover image. inflate builds the tree and passes it to bind. bind takes the
 * root as container, finds the five children by id in order, and either builds the instance or
 * throws naming the first absent id. The fields are final and non-null once built.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutGrammyExperienceHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, set in bind by casting the root.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  private LayoutGrammyExperienceHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView count, @NonNull ImageView cover,
      @NonNull TextView desc, @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.count = count;
    this.cover = cover;
    this.desc = desc;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGrammyExperienceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGrammyExperienceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so bind gets the layout root; it is added to parent afterwards
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_grammy_experience_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyExperienceHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a FrameLayout fails with ClassCastException
      // even when children are missing.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutGrammyExperienceHeaderBinding((FrameLayout) rootView, container, count,
          cover, desc, summary, title);
    }
    // id holds the lookup that returned null; a missing summary gives a message ending in its
    // package:id/summary name, and title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
