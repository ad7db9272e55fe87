/*
 * Binds the seven required child views of the item_plan_intensive_horizon_child layout to final
 * fields under a LinearLayout root. Both inflate overloads end in bind, which looks the views up
 * by id in the order check, cover, desc, foreground, num, set, title. It builds the binding only
 * when all seven are found. The first missing id is turned into its resource name and thrown in a
 * NullPointerException, so callers never get a binding with null fields.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ItemPlanIntensiveHorizonChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView check;

  /**
   * The cover here is com.solvilix.ui.cview.iv.ImageView, a different class from the cover of
   * the album child binding, so the two layouts are not interchangeable.
   */
  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView cover;

  @NonNull
  public final TextView desc;

  /**
   * Held as plain View, so this id may name any kind of view.
   */
  @NonNull
  public final View foreground;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView set;

  @NonNull
  public final TextView title;

  private ItemPlanIntensiveHorizonChildBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView check, @NonNull com.solvilix.ui.cview.iv.ImageView cover,
      @NonNull TextView desc, @NonNull View foreground, @NonNull TextView num,
      @NonNull TextView set, @NonNull TextView title) {
    this.rootView = rootView;
    this.check = check;
    this.cover = cover;
    this.desc = desc;
    this.foreground = foreground;
    this.num = num;
    this.set = set;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanIntensiveHorizonChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanIntensiveHorizonChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only supplies layout params, and
    // attaching is done below with addView.
    View root = inflater.inflate(R.layout.item_plan_intensive_horizon_child, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanIntensiveHorizonChildBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if only num is missing, the break after its lookup leaves id at R.id.num, and
    // set and title are never searched.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.cover;
      // The found view is cast to the cview ImageView type on assignment, so a view of another
      // class with this id throws ClassCastException.
      com.solvilix.ui.cview.iv.ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.foreground;
      View foreground = ViewBindings.findChildViewById(rootView, id);
      if (foreground == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.set;
      TextView set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemPlanIntensiveHorizonChildBinding((LinearLayout) rootView, check, cover, desc,
          foreground, num, set, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
