/*
 * Binds item_ai_speak_simulation_task, a CardView whose seven required children are a
 * RecyclerView, four TextViews, an image view and a plain View. Callers inflate through either
 * overload or pass an existing root to bind. bind resolves every id in a fixed order and builds
 * the binding only when all are present; otherwise it throws, naming the first missing id. Nothing
 * here sets texts, an adapter or a layout manager; the binding only holds references.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemSelvoDexSimulationTaskBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as View, so a view of any class under this id passes the lookup without a cast failure.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView pointTitle;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView taskDetail;

  @NonNull
  public final TextView taskDetailEn;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final AppCompatImageView taskState;

  private ItemSelvoDexSimulationTaskBinding(@NonNull CardView rootView, @NonNull View line,
      @NonNull TextView pointTitle, @NonNull RecyclerView rv, @NonNull TextView taskDetail,
      @NonNull TextView taskDetailEn, @NonNull TextView taskName,
      @NonNull AppCompatImageView taskState) {
    this.rootView = rootView;
    this.line = line;
    this.pointTitle = pointTitle;
    this.rv = rv;
    this.taskDetail = taskDetail;
    this.taskDetailEn = taskDetailEn;
    this.taskName = taskName;
    this.taskState = taskState;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Without a parent, layout params declared on the card's root are not applied.
   */
  @NonNull
  public static ItemSelvoDexSimulationTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelvoDexSimulationTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching below keeps the returned root the CardView; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_ai_speak_simulation_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelvoDexSimulationTaskBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This order decides which id is reported when several are missing: with both line and
      // task_state absent, the message names line.
      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.point_title;
      TextView pointTitle = ViewBindings.findChildViewById(rootView, id);
      if (pointTitle == null) {
        break missingId;
      }

      id = ViewIds.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = ViewIds.task_detail;
      TextView taskDetail = ViewBindings.findChildViewById(rootView, id);
      if (taskDetail == null) {
        break missingId;
      }

      id = ViewIds.task_detail_en;
      TextView taskDetailEn = ViewBindings.findChildViewById(rootView, id);
      if (taskDetailEn == null) {
        break missingId;
      }

      id = ViewIds.task_name;
      TextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = ViewIds.task_state;
      AppCompatImageView taskState = ViewBindings.findChildViewById(rootView, id);
      if (taskState == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new ItemSelvoDexSimulationTaskBinding((CardView) rootView, line, pointTitle, rv,
          taskDetail, taskDetailEn, taskName, taskState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
