/*
 * Binds a RelativeLayout-rooted layout whose root is also exposed as the lock field, together with
 * three required TextView children. inflate builds the tree and calls bind, which looks up each
 * child, throws with the missing id's resource name if one is absent, and otherwise builds the
 * holder.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutSingleStudyItemLockedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buy;

  @NonNull
  public final TextView desc;

  /**
   * The same object as the root, since bind passes the cast rootView for both.
   */
  @NonNull
  public final RelativeLayout lock;

  @NonNull
  public final TextView title;

  private LayoutSingleStudyItemLockedBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buy, @NonNull TextView desc, @NonNull RelativeLayout lock,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buy = buy;
    this.desc = desc;
    this.lock = lock;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSingleStudyItemLockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSingleStudyItemLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_single_study_item_locked, parent, false);
    // parent is dereferenced only here, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSingleStudyItemLockedBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by name.
    int id;
    // Lookups run buy, desc, title; the first one absent is the one named in the exception.
    missingId: {
      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // The root carries this view, so it is taken by cast instead of a child search; a root that
      // is not a RelativeLayout throws ClassCastException here, before title is looked up.
      RelativeLayout lock = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutSingleStudyItemLockedBinding((RelativeLayout) rootView, buy, desc, lock,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
