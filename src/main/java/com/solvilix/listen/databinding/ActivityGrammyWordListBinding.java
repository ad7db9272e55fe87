/*
 * Binds activity_grammy_word_list to typed fields: a ConstraintLayout root, an included toolbar
 * subtree wrapped in its own binding, an IndicatorWrapper and a RecyclerView. The
 * inflate-then-bind path is the same as for the other screens, and bind checks the three ids in
 * order and throws naming the first one missing.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;

public final class ActivityGrammyWordListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutGrammyProgressToolbarBinding grammyFakeToolbar;

  /**
   * Unlike the check-in screen's binding, this IndicatorWrapper is a descendant found by id, not
   * the root.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityGrammyWordListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutGrammyProgressToolbarBinding grammyFakeToolbar,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.grammyFakeToolbar = grammyFakeToolbar;
    this.indicatorWrapper = indicatorWrapper;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyWordListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params come only from the XML.
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done through addView rather than by the inflater, so a true attachToParent needs
   * a non-null parent.
   */
  @NonNull
  public static ActivityGrammyWordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_grammy_word_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyWordListBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.grammy_fake_toolbar;
      View grammyFakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (grammyFakeToolbar == null) {
        break missingId;
      }
      // The toolbar include is bound at once, so a view missing inside it throws from the nested
      // bind before indicator_wrapper is checked.
      LayoutGrammyProgressToolbarBinding binding_grammyFakeToolbar = LayoutGrammyProgressToolbarBinding.bind(grammyFakeToolbar);
      id = R.id.indicator_wrapper;
      IndicatorWrapper indicatorWrapper = ViewBindings.findChildViewById(rootView, id);
      if (indicatorWrapper == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // lookups have passed.
      return new ActivityGrammyWordListBinding((ConstraintLayout) rootView, binding_grammyFakeToolbar,
          indicatorWrapper, recyclerView);
    }
    // Example: if recycler_view is absent, id still holds R.id.recycler_view, so the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
