/*
 * Binds the locked study-item layout, whose RelativeLayout root carries buy, desc and title
 * TextViews. inflate builds the tree from R.layout.layout_study_item_locked and hands it to bind,
 * which searches for the three texts and also exposes the root as lock.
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

public final class LayoutStudyItemLockedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buy;

  @NonNull
  public final TextView desc;

  /**
   * The root itself, not a child: bind assigns it by cast, so lock and getRoot() return the same
   * view.
   */
  @NonNull
  public final RelativeLayout lock;

  @NonNull
  public final TextView title;

  private LayoutStudyItemLockedBinding(@NonNull RelativeLayout rootView, @NonNull TextView buy,
      @NonNull TextView desc, @NonNull RelativeLayout lock, @NonNull TextView title) {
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
  public static LayoutStudyItemLockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStudyItemLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root matching layout params without adding it; attachment
    // happens only on the flag, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_study_item_locked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStudyItemLockedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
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

      // Placed between the desc and title lookups, so a root that is not a RelativeLayout passes
      // the buy and desc checks and then fails here with ClassCastException.
      RelativeLayout lock = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutStudyItemLockedBinding((RelativeLayout) rootView, buy, desc, lock, title);
    }
    // Example: with buy and desc present and title absent, id is R.id.title at the break and the
    // exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
