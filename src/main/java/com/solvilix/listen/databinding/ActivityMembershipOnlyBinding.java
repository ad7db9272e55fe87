/*
 * Holds typed references into the activity_membership_only layout: a LoadingRecyclerView, a second
 * RecyclerView (rvTag) and a toolbar under a LinearLayout root. Views are created by inflate,
 * matched by bind in the order recycler_view, rv_tag, toolbar, and stored only if none is missing.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

public final class ActivityMembershipOnlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingRecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMembershipOnlyBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingRecyclerView recyclerView, @NonNull RecyclerView rvTag,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rvTag = rvTag;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMembershipOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMembershipOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; a requested attach is done by hand with addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_membership_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMembershipOnlyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.recycler_view;
      // findChildViewById returns the view cast to the declared type, so a view with this id that
      // is not a LoadingRecyclerView fails with ClassCastException rather than the missing-view
      // error.
      LoadingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rv_tag;
      RecyclerView rvTag = ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMembershipOnlyBinding((LinearLayout) rootView, recyclerView, rvTag,
          toolbar);
    }
    // Only reached through a break, with id set to the first absent view, for example R.id.rv_tag
    // when that is the first one not found; getResourceName turns it into a readable name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
