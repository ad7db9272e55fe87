/*
 * Wraps the activity_membership_intensive layout, whose root is a LinearLayout, with a description
 * text, a recycler view, a summary text and a toolbar found below it. inflate creates the views
 * and delegates to bind, and bind can also be called directly on a view tree inflated elsewhere;
 * it returns an instance only when all four ids resolve, otherwise it throws.
 */
package com.solvilix.listen.databinding;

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

import com.solvilix.listen.R;

public final class ActivityMembershipIntensiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView summary;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind after its null checks; the fields are final and
   * never reassigned.
   */
  private ActivityMembershipIntensiveBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull RecyclerView recyclerView, @NonNull TextView summary, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.desc = desc;
    this.recyclerView = recyclerView;
    this.summary = summary;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMembershipIntensiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to derive layout params from, and the returned
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMembershipIntensiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_membership_intensive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMembershipIntensiveBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.desc;
      // Each lookup assigns id before searching, so when desc is present but summary is missing,
      // the break leaves id at R.id.summary and the error names summary rather than an earlier
      // view.
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMembershipIntensiveBinding((LinearLayout) rootView, desc, recyclerView,
          summary, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
