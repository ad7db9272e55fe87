/*
 * View binding for the grammy recommendation row. inflate creates the layout without attaching it,
 * optionally adds it to the parent, and hands it to bind, which looks up the change text, the
 * recycler view and the title by ID. If any of them is missing, bind throws and names the first
 * missing ID, so a layout that drops or renames one fails at bind time rather than later.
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

/**
 * Binding for item_home_recommend_grammy; title, change button and list are all required.
 */
public final class ItemHomeRecommendGrammyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView change;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  private ItemHomeRecommendGrammyBinding(@NonNull LinearLayout rootView, @NonNull TextView change,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.change = change;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRecommendGrammyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root LayoutParams that match the parent
    // without adding it; the add happens below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_home_recommend_grammy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRecommendGrammyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the check, so breaking out of this labeled block
    // leaves id pointing at the missing view for the message below.
    missingId: {
      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ItemHomeRecommendGrammyBinding((LinearLayout) rootView, change, recyclerView,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
