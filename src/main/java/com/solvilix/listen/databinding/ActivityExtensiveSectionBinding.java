/*
 * Binds the three required views of activity_extensive_section to typed fields: a
 * LoadingRecyclerView, a TabLayout and a Toolbar. inflate builds the tree and passes it to bind.
 * bind checks recycler_view, tab_layout and toolbar_white in that order and throws naming the
 * first one that is absent.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.tablayout.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of activity_extensive_section, with a LinearLayout root. Its TabLayout is the
 * com.solvilix.ui one, not the Material TabLayout used in the review binding.
 */
public final class ActivityExtensiveSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingRecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbarWhite;

  /**
   * Private; only bind creates instances, after confirming that all three views exist.
   */
  private ActivityExtensiveSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingRecyclerView recyclerView, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbarWhite) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.toolbarWhite = toolbarWhite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtensiveSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtensiveSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given, so the parent only shapes the root's layout
    // params. The manual addView runs only when attachToParent is true, and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_extensive_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtensiveSectionBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in field order. If recycler_view is found but tab_layout is not, the break
      // leaves id at tab_layout and toolbar_white is never searched.
      id = R.id.recycler_view;
      LoadingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_white;
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException after all three lookups have succeeded.
      return new ActivityExtensiveSectionBinding((LinearLayout) rootView, recyclerView, tabLayout,
          toolbarWhite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
