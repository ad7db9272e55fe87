/*
 * Binds the activity_ai_speak_simulation_task layout, which has a LinearLayout root, to six public
 * view fields. inflate builds the tree and hands it to bind. bind searches for each child id in a
 * fixed order and builds the instance only once all six are found. A missing view ends bind with a
 * NullPointerException naming the first absent id.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ActivitySelvoDexSimulationTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exit;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private, so instances come only from bind, with every field non-null.
   */
  private ActivitySelvoDexSimulationTaskBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exit, @NonNull RecyclerView rv, @NonNull TextView start,
      @NonNull TextView tip, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.exit = exit;
    this.rv = rv;
    this.start = start;
    this.tip = tip;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelvoDexSimulationTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelvoDexSimulationTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the returned view is the layout root and parent
    // only provides layout params. When attachToParent is true, parent must be non-null for the
    // addView call.
    View root = inflater.inflate(R.layout.activity_ai_speak_simulation_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelvoDexSimulationTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Before each search, id is set to the id about to be searched. After a break, it therefore
      // identifies the missing view.
      id = ViewIds.exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = ViewIds.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = ViewIds.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = ViewIds.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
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

      // The LinearLayout cast happens after all lookups. A root of a different type throws a
      // ClassCastException here rather than the NullPointerException below.
      return new ActivitySelvoDexSimulationTaskBinding((LinearLayout) rootView, exit, rv, start, tip,
          title, toolbar);
    }
    // For example, with exit and rv present but start missing, id holds ViewIds.start, and the
    // message reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
