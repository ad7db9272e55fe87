/*
 * Connects the item_test_setting layout to a holder for its FrameLayout root, an ImageView
 * checkbox and two TextViews, level and title. The inflate overloads inflate the layout, attach it
 * only on request, and pass it to bind. bind resolves every child under the root before it builds
 * the holder. If any child is missing, bind throws an exception that names the first missing one.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTestSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView level;

  @NonNull
  public final TextView title;

  private ItemTestSettingBinding(@NonNull FrameLayout rootView, @NonNull ImageView checkbox,
      @NonNull TextView level, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.level = level;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflated root, not the parent, is returned;
    // attachToParent then decides whether addView runs. parent must be non-null when that flag is
    // true.
    View root = inflater.inflate(R.layout.item_test_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestSettingBinding bind(@NonNull View rootView) {
    int id;
    // The checks go in the order checkbox, level, title, and the first null stops the search. For
    // example, a layout without level or title reports level and never looks up title.
    missingId: {
      ImageView checkbox = ViewBindings.findChildViewById(rootView, R.id.checkbox);
      if (checkbox == null) {
        id = R.id.checkbox;
        break missingId;
      }
      TextView level = ViewBindings.findChildViewById(rootView, R.id.level);
      if (level == null) {
        id = R.id.level;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      // This cast assumes the layout's root is a FrameLayout; a different root type throws
      // ClassCastException instead.
      return new ItemTestSettingBinding((FrameLayout) rootView, checkbox, level, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
