/*
 * Binds the layout_ai_speak_simulation_review_idle layout: a LinearLayout root containing a
 * RecyclerView and an included rec-idle section. bind does not keep the included section as a raw
 * view. It finds the section by container_rec and wraps it with LayoutSelvoDexRecIdleBinding.bind,
 * so containerRec.startRec and containerRec.getRoot() both reach that view. bind then looks up
 * container_tags and builds the holder.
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

public final class LayoutSelvoDexSimulationReviewIdleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding whose root and startRec are both the view found under container_rec.
   */
  @NonNull
  public final LayoutSelvoDexRecIdleBinding containerRec;

  @NonNull
  public final RecyclerView containerTags;

  private LayoutSelvoDexSimulationReviewIdleBinding(
      @NonNull LinearLayout rootView,
      @NonNull LayoutSelvoDexRecIdleBinding containerRec,
      @NonNull RecyclerView containerTags) {
    this.rootView = rootView;
    this.containerRec = containerRec;
    this.containerTags = containerTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelvoDexSimulationReviewIdleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelvoDexSimulationReviewIdleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ai_speak_simulation_review_idle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelvoDexSimulationReviewIdleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failure path can name the missing view.
    int id;
    missingId: {
      id = ViewIds.container_rec;
      View containerRec = ViewBindings.findChildViewById(rootView, id);
      if (containerRec == null) {
        break missingId;
      }
      // The nested bind runs before container_tags is checked. So if the included view's root is
      // not a LinearLayout, ClassCastException is thrown even when container_tags is also missing.
      // containerRec was null-checked just above, so the nested null check cannot fire.
      LayoutSelvoDexRecIdleBinding binding_containerRec = LayoutSelvoDexRecIdleBinding.bind(containerRec);

      id = ViewIds.container_tags;
      // id now holds container_tags, so a missing RecyclerView is reported under that name, not
      // under container_rec.
      RecyclerView containerTags = ViewBindings.findChildViewById(rootView, id);
      if (containerTags == null) {
        break missingId;
      }

      return new LayoutSelvoDexSimulationReviewIdleBinding((LinearLayout) rootView,
          binding_containerRec, containerTags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
