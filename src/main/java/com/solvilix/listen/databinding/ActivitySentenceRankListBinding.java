/*
 * Binds R.layout.activity_sentence_rank_list: its IndicatorWrapper root, exposed both as the
 * private root and as indicator, and one RecyclerView found by the id recycler_view.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySentenceRankListBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  /**
   * The same object as rootView; it comes from casting the root, not from a lookup, so it can
   * never be the missing view.
   */
  @NonNull
  public final IndicatorWrapper indicator;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivitySentenceRankListBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicator, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySentenceRankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySentenceRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the inflated root rather than the parent, which bind
    // needs because it casts that root.
    View root = inflater.inflate(R.layout.activity_sentence_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySentenceRankListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Runs before id is assigned, so a root that is not an IndicatorWrapper throws
      // ClassCastException here instead of the missing-view error.
      IndicatorWrapper indicator = (IndicatorWrapper) rootView;

      id = R.id.recycler_view;
      // The only lookup; when it returns null the thrown message names recycler_view, the only id
      // this bind can report.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivitySentenceRankListBinding((IndicatorWrapper) rootView, indicator,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
