/*
 * Binds item_home_intensive_horizon_child, a LinearLayout root with a cover image, a foreground
 * view, a num text and a title. bind looks these up in that order and returns a binding only when
 * all four are found; the first missing one is reported by its resource name. inflate always goes
 * through bind, so the same checks apply however the view was created.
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

/**
 * Binds item_home_intensive_horizon_child; cover is the com.solvilix.listen.misc.cview ImageView,
 * not the platform one.
 */
public final class ItemHomeIntensiveHorizonChildBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Declared with the imported com.solvilix.ui.cview.iv.ImageView type, so the lookup in bind
   * casts to that class.
   */
  @NonNull public final ImageView cover;

  /**
   * Typed as a plain View, so any view class with id foreground satisfies the lookup.
   */
  @NonNull public final View foreground;

  @NonNull public final TextView num;

  @NonNull public final TextView title;

  private ItemHomeIntensiveHorizonChildBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cover, @NonNull View foreground, @NonNull TextView num,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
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
  public static ItemHomeIntensiveHorizonChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeIntensiveHorizonChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. addView runs only for
    // attachToParent and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_home_intensive_horizon_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeIntensiveHorizonChildBinding bind(@NonNull View rootView) {
    // Resolve each required child; break out with the id of the first one missing.
    int id;
    // id always names the last child attempted, so a null num leaves it at R.id.num after cover
    // and foreground were found.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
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

      return new ItemHomeIntensiveHorizonChildBinding((LinearLayout) rootView, cover, foreground,
          num, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
