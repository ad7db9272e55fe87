/*
 * Binds a catalog list row: a LinearLayout root with a title and a star container holding three
 * star images. inflate creates the layout and passes the root to bind. bind searches the
 * descendants for the five ids and constructs the binding only when every one is present.
 * Otherwise it throws a NullPointerException that names the first missing id.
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

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBookAritlesCatalogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerStars;

  /**
   * The three stars are separate fields rather than a collection, so any code that updates all of
   * them must name starOne, starTwo and starThree one by one.
   */
  @NonNull
  public final ImageView starOne;

  @NonNull
  public final ImageView starThree;

  @NonNull
  public final ImageView starTwo;

  @NonNull
  public final TextView title;

  private ItemBookAritlesCatalogListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerStars, @NonNull ImageView starOne,
      @NonNull ImageView starThree, @NonNull ImageView starTwo, @NonNull TextView title) {
    this.rootView = rootView;
    this.containerStars = containerStars;
    this.starOne = starOne;
    this.starThree = starThree;
    this.starTwo = starTwo;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookAritlesCatalogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookAritlesCatalogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply layout parameters without attaching;
    // attachToParent true then adds the root itself and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_book_aritles_catalog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookAritlesCatalogListBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.container_stars;
      LinearLayout containerStars = ViewBindings.findChildViewById(rootView, id);
      if (containerStars == null) {
        break missingId;
      }

      id = R.id.star_one;
      ImageView starOne = ViewBindings.findChildViewById(rootView, id);
      if (starOne == null) {
        break missingId;
      }

      // Ids are searched in alphabetical field order, star_three before star_two, so with both
      // missing the message names star_three.
      id = R.id.star_three;
      ImageView starThree = ViewBindings.findChildViewById(rootView, id);
      if (starThree == null) {
        break missingId;
      }

      id = R.id.star_two;
      ImageView starTwo = ViewBindings.findChildViewById(rootView, id);
      if (starTwo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting needs the layout root to be a LinearLayout, or it throws ClassCastException.
      return new ItemBookAritlesCatalogListBinding((LinearLayout) rootView, containerStars, starOne,
          starThree, starTwo, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
