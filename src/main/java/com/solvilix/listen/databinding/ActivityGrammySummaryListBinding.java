/*
 * Binds the activity_grammy_summary_list layout: a RelativeLayout root holding a nested toolbar
 * binding, a next_step TextView and a RecyclerView. inflate creates the tree and passes its root
 * to bind. bind checks the three child IDs in order and throws a NullPointerException naming the
 * first one that is missing.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ActivityGrammySummaryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding wrapped around the included toolbar view, not the view itself.
   */
  @NonNull
  public final LayoutGrammyTrainToolbarBinding grammyFakeToolbar;

  @NonNull
  public final TextView nextStep;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityGrammySummaryListBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutGrammyTrainToolbarBinding grammyFakeToolbar, @NonNull TextView nextStep,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.grammyFakeToolbar = grammyFakeToolbar;
    this.nextStep = nextStep;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammySummaryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammySummaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false gives the root its layout params but still
    // returns the layout's own root for bind. Attaching, if requested, is done next and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_grammy_summary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammySummaryListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // For example, if the toolbar and next_step exist but recycler_view does not, the break leaves
    // id at R.id.recycler_view and that name is reported.
    missingId: {
      id = R.id.grammy_fake_toolbar;
      View grammyFakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (grammyFakeToolbar == null) {
        break missingId;
      }
      // Built before next_step is looked up, so the toolbar binding is created even if a later
      // lookup then fails.
      LayoutGrammyTrainToolbarBinding binding_grammyFakeToolbar = LayoutGrammyTrainToolbarBinding.bind(grammyFakeToolbar);

      id = R.id.next_step;
      TextView nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, or it throws a ClassCastException.
      return new ActivityGrammySummaryListBinding((RelativeLayout) rootView,
          binding_grammyFakeToolbar, nextStep, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
