/*
 * Binds activity_paterner, a LinearLayout root with a RecyclerView and a TextView, to typed
 * fields. inflate creates the tree and bind looks up rv and then tv_selecte_sure, throwing a
 * NullPointerException with the first missing ID.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ActivityPaternerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvSelecteSure;

  private ActivityPaternerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull TextView tvSelecteSure) {
    this.rootView = rootView;
    this.rv = rv;
    this.tvSelecteSure = tvSelecteSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaternerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaternerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; addView attaches the root when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_paterner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaternerBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID still in "id".
    int id;
    missingId: {
      id = ViewIds.rv;
      // findChildViewById searches below rootView. A view of another type under rv fails at this
      // assignment with a ClassCastException, not as missing.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = ViewIds.tv_selecte_sure;
      TextView tvSelecteSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSelecteSure == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after both lookups, so a wrong root type gives a
      // ClassCastException only once both views are found.
      return new ActivityPaternerBinding((LinearLayout) rootView, rv, tvSelecteSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
