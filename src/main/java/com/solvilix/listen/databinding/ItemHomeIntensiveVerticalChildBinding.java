/*
 * Binds the item_home_intensive_vertical_child row: a LinearLayout root holding a cover image of
 * the ImageView class from com.solvilix.ui.cview.iv, a plain View named foreground, and three
 * TextViews. inflate builds the tree from the layout and passes it to bind. bind looks up all five
 * children by id in a fixed order and builds the holder only when each one is present.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeIntensiveVerticalChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView desc;

  /**
   * Typed as a plain View, so the lookup accepts any widget that carries this id.
   */
  @NonNull
  public final View foreground;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView title;

  private ItemHomeIntensiveVerticalChildBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cover, @NonNull TextView desc, @NonNull View foreground,
      @NonNull TextView num, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.desc = desc;
    this.foreground = foreground;
    this.num = num;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeIntensiveVerticalChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeIntensiveVerticalChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the addView call below is what
    // attaches the view, and only when asked.
    View root = inflater.inflate(R.layout.item_home_intensive_vertical_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeIntensiveVerticalChildBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Checks run cover, desc, foreground, num, title. If both num and title are missing, the
    // exception names only num, with a resource name ending in :id/num.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast means a root that is not a LinearLayout fails with ClassCastException even after
      // every child was found.
      return new ItemHomeIntensiveVerticalChildBinding((LinearLayout) rootView, cover, desc,
          foreground, num, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
