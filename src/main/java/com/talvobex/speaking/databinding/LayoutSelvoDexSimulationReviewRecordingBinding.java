/*
 * Binds the layout_ai_speak_simulation_review_recording layout, a LinearLayout root with one
 * RecyclerView, containerTags. inflate creates the tree detached, attaches it when asked and
 * passes it to bind, which does the single lookup and builds the holder.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;
import app.ids.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutSelvoDexSimulationReviewRecordingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView containerTags;

  private LayoutSelvoDexSimulationReviewRecordingBinding(
      @NonNull LinearLayout rootView,
      @NonNull RecyclerView containerTags) {
    this.rootView = rootView;
    this.containerTags = containerTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelvoDexSimulationReviewRecordingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelvoDexSimulationReviewRecordingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is this layout's root and not
    // parent. parent only supplies layout params unless attachToParent triggers addView.
    View root = inflater.inflate(R.layout.layout_ai_speak_simulation_review_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelvoDexSimulationReviewRecordingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failure path can name the missing view.
    int id;
    // With only one lookup, container_tags is the only id the failure path can name.
    missingId: {
      id = ViewIds.container_tags;
      RecyclerView containerTags = ViewBindings.findChildViewById(rootView, id);
      if (containerTags == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, not with the
      // missing-view error.
      return new LayoutSelvoDexSimulationReviewRecordingBinding((LinearLayout) rootView,
          containerTags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
