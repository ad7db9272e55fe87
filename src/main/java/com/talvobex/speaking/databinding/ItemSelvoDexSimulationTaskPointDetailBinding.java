/*
 * Binds item_ai_speak_simulation_task_point_detail, a ConstraintLayout holding an image view, two
 * text views and a Space. Both inflate overloads hand their result to bind. bind looks up the four
 * children in the order audio, cn, en, space and throws on the first one absent.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemSelvoDexSimulationTaskPointDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView audio;

  @NonNull
  public final TextView cn;

  @NonNull
  public final TextView en;

  /**
   * The Space must still carry its id in the layout, because bind treats it as required like the
   * other children.
   */
  @NonNull
  public final Space space;

  private ItemSelvoDexSimulationTaskPointDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView audio, @NonNull TextView cn, @NonNull TextView en,
      @NonNull Space space) {
    this.rootView = rootView;
    this.audio = audio;
    this.cn = cn;
    this.en = en;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelvoDexSimulationTaskPointDetailBinding inflate(
      @NonNull LayoutInflater inflater
  ) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelvoDexSimulationTaskPointDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; when attaching is asked for, it is done with addView so the root
    // rather than the parent reaches bind, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_ai_speak_simulation_task_point_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelvoDexSimulationTaskPointDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.audio;
      AppCompatImageView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = ViewIds.cn;
      TextView cn = ViewBindings.findChildViewById(rootView, id);
      if (cn == null) {
        break missingId;
      }

      // Example: a layout with audio and cn but no en exits here with id set to ViewIds.en, so
      // space is never checked and the message names en.
      id = ViewIds.en;
      TextView en = ViewBindings.findChildViewById(rootView, id);
      if (en == null) {
        break missingId;
      }

      id = ViewIds.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a ConstraintLayout.
      return new ItemSelvoDexSimulationTaskPointDetailBinding((ConstraintLayout) rootView, audio, cn,
          en, space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
