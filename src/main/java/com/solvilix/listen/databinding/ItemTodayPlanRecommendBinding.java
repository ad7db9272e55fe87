/*
 * Binds the item_today_plan_recommend layout: a LinearLayout root with a TextView named more and a
 * RecyclerView. The inflate methods create the views and pass the root to bind. bind finds both
 * children by ID and returns an immutable binding, or throws, naming the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ItemTodayPlanRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView more;

  /**
   * Only the reference is held here; this class sets no adapter or layout manager, so whoever uses
   * the binding must configure the list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ItemTodayPlanRecommendBinding(@NonNull LinearLayout rootView, @NonNull TextView more,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.more = more;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayPlanRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayPlanRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView gives the root the parent's layout params
    // without attaching it unless asked. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_today_plan_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayPlanRecommendBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      TextView more = ViewBindings.findChildViewById(rootView, R.id.more);
      if (more == null) {
        id = R.id.more;
        break missingId;
      }

      // Checked after more, so if both children are absent, only more is named in the exception.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        id = R.id.recycler_view;
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed; another root type throws
      // ClassCastException.
      return new ItemTodayPlanRecommendBinding((LinearLayout) rootView, more, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
