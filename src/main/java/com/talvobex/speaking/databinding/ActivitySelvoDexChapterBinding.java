/*
 * Holds typed references to the views of the chapter screen layout. inflate builds the layout from
 * R.layout.activity_ai_speak_chapter and hands its root to bind. bind looks up six required
 * children by id in a fixed order and either returns a binding wrapping them or throws a
 * NullPointerException naming the first id not found. Fields are final and set once in the private
 * constructor, so a binding always refers to the view tree it was bound to.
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

public final class ActivitySelvoDexChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView containerPoints;

  @NonNull
  public final RecyclerView containerStage;

  @NonNull
  public final TextView desc;

  @NonNull
  public final AppCompatImageView emoji;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySelvoDexChapterBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView containerPoints, @NonNull RecyclerView containerStage,
      @NonNull TextView desc, @NonNull AppCompatImageView emoji, @NonNull TextView title,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.containerPoints = containerPoints;
    this.containerStage = containerStage;
    this.desc = desc;
    this.emoji = emoji;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelvoDexChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelvoDexChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off even when attaching, so the returned view is the layout's own root
    // rather than the parent; the parent is still passed so the root's layout parameters are
    // resolved against it.
    View root = inflater.inflate(R.layout.activity_ai_speak_chapter, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelvoDexChapterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in this order, so when both container_points and desc are missing, the
      // error names container_points.
      id = ViewIds.container_points;
      RecyclerView containerPoints = ViewBindings.findChildViewById(rootView, id);
      if (containerPoints == null) {
        break missingId;
      }

      id = ViewIds.container_stage;
      RecyclerView containerStage = ViewBindings.findChildViewById(rootView, id);
      if (containerStage == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.emoji;
      AppCompatImageView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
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

      // The root is cast to LinearLayout, so binding a view of another type fails with
      // ClassCastException after all six lookups succeed.
      return new ActivitySelvoDexChapterBinding((LinearLayout) rootView, containerPoints,
          containerStage, desc, emoji, title, toolbar);
    }
    // id still holds the last id tried, the one whose lookup failed, and getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
