/*
 * Binds item_home_extensive_section, a LinearLayout root with an icon, a RecyclerView, a
 * sectionTitle container and a title text. bind looks them up in that order and returns a binding
 * only when all four exist, throwing with the first missing id's name otherwise. inflate always
 * routes through bind, so inflated and pre-existing views are validated the same way.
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
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeExtensiveSectionBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * The platform android.widget.ImageView, unlike the cover fields that use
   * com.solvilix.ui.cview.iv.ImageView.
   */
  @NonNull public final ImageView icon;

  @NonNull public final RecyclerView recyclerView;

  /**
   * A LinearLayout, not text; the text sits in the separate title field.
   */
  @NonNull public final LinearLayout sectionTitle;

  @NonNull public final TextView title;

  private ItemHomeExtensiveSectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout sectionTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.sectionTitle = sectionTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeExtensiveSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeExtensiveSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root. The parent only contributes
    // layout params unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.item_home_extensive_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeExtensiveSectionBinding bind(@NonNull View rootView) {
    // Resolve each required child; break out with the id of the first one missing.
    int id;
    // With icon resolved and recycler_view missing, the break leaves id at R.id.recycler_view, so
    // the message names that id rather than a later one.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.section_title;
      LinearLayout sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemHomeExtensiveSectionBinding((LinearLayout) rootView, icon, recyclerView,
          sectionTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
