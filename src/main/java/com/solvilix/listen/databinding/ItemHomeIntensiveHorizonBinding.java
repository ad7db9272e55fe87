/*
 * Binds item_home_intensive_horizon, a LinearLayout root with desc, more and summary texts and a
 * RecyclerView. bind finds the four children by id in the order desc, more, recycler_view, summary
 * and builds the binding only when none is null. A missing child ends the search and is reported
 * by resource name in a NullPointerException.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeIntensiveHorizonBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView desc;

  @NonNull public final TextView more;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final TextView summary;

  private ItemHomeIntensiveHorizonBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull TextView more, @NonNull RecyclerView recyclerView, @NonNull TextView summary) {
    this.rootView = rootView;
    this.desc = desc;
    this.more = more;
    this.recyclerView = recyclerView;
    this.summary = summary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeIntensiveHorizonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeIntensiveHorizonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root is returned. When attachToParent is true the root is
    // added by addView, which fails on a null parent.
    View root = inflater.inflate(R.layout.item_home_intensive_horizon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeIntensiveHorizonBinding bind(@NonNull View rootView) {
    // Resolve each required child; break out with the id of the first one missing.
    int id;
    // Leaving the block by break skips the return, so control falls through to the error. For
    // example, a null more leaves id at R.id.more, and the already-found desc is discarded.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the child checks
      // have all passed.
      return new ItemHomeIntensiveHorizonBinding((LinearLayout) rootView, desc, more, recyclerView,
          summary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
