/*
 * Binds the note category list item: a LinearLayout root with one platform ImageView and one
 * TextView. inflate creates the layout and hands the root to bind. bind finds cover and then
 * title, and throws with the first missing id. Otherwise it returns a binding whose final fields
 * point at those views.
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

public final class ItemListenNoteCategoryListBinding implements ViewBinding {
  /**
   * Root returned by getRoot, cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be an android.widget.ImageView in the layout, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind.
   */
  private ItemListenNoteCategoryListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cover, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenNoteCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenNoteCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the item layout. The parent is used for layout params and
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_listen_note_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenNoteCategoryListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // If cover is absent, the method breaks here and never looks up title.
      id = R.id.cover;
      ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the item layout's root to be a LinearLayout.
      return new ItemListenNoteCategoryListBinding((LinearLayout) rootView, cover, title);
    }
    // For example, with cover found and title missing, id is R.id.title, and its package:id/title
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
