/*
 * Binds the activity_ai_speak_unit layout, rooted in a FrameLayout, to four public views:
 * purchase, rv, title and toolbar. inflate produces the tree and passes it to bind. bind fetches
 * each child by id in declaration order and constructs the binding only when all four exist.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ActivitySelvoDexUnitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView purchase;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private, so bind is its only caller and the fields are fixed from then on.
   */
  private ActivitySelvoDexUnitBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView purchase, @NonNull RecyclerView rv, @NonNull TextView title,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.purchase = purchase;
    this.rv = rv;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelvoDexUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelvoDexUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root, and the manual addView then
    // attaches it. A true attachToParent with a null parent cannot reach bind.
    View root = inflater.inflate(R.layout.activity_ai_speak_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelvoDexUnitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = ViewIds.purchase;
      // The inferred type is AppCompatImageView. If the view with this id is of an unrelated
      // class, the assignment throws a ClassCastException rather than returning null.
      AppCompatImageView purchase = ViewBindings.findChildViewById(rootView, id);
      if (purchase == null) {
        break missingId;
      }

      id = ViewIds.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all four checks pass. A root that is not a FrameLayout fails
      // with a ClassCastException.
      return new ActivitySelvoDexUnitBinding((FrameLayout) rootView, purchase, rv, title, toolbar);
    }
    // For example, if purchase, rv and title are found but toolbar is not, id equals
    // ViewIds.toolbar when the block is left, so the message names toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
