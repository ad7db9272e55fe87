/*
 * Wraps the item_catalog layout, whose LinearLayout root holds a RelativeLayout flag container, a
 * LinearLayout of three star ImageViews and a title TextView, in a typed holder. inflate builds
 * the tree from the resource and passes it to bind. bind checks six children by id and only then
 * constructs the holder, so a returned object has all six fields filled.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCatalogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout containerFlag;

  @NonNull
  public final LinearLayout containerStars;

  @NonNull
  public final ImageView starOne;

  @NonNull
  public final ImageView starThree;

  @NonNull
  public final ImageView starTwo;

  @NonNull
  public final TextView title;

  private ItemCatalogBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout containerFlag, @NonNull LinearLayout containerStars,
      @NonNull ImageView starOne, @NonNull ImageView starThree, @NonNull ImageView starTwo,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.containerFlag = containerFlag;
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
  public static ItemCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the item take layout parameters sized
    // for that parent, while the view returned is still the item itself.
    View root = inflater.inflate(R.layout.item_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatalogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_flag;
      RelativeLayout containerFlag = ViewBindings.findChildViewById(rootView, id);
      if (containerFlag == null) {
        break missingId;
      }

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

      // Children are checked in the order flag container, stars container, star_one, star_three,
      // star_two, title. When several are missing, only the first in this order is reported, so
      // with both star_two and title absent the message names star_two.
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

      // The root cast assumes the layout's top element is a LinearLayout. Any other type makes
      // this throw ClassCastException instead of the missing-view NullPointerException.
      return new ItemCatalogBinding((LinearLayout) rootView, containerFlag, containerStars, starOne,
          starThree, starTwo, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
