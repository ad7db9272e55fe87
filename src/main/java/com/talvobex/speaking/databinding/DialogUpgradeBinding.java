/*
 * Inflates dialog_upgrade and binds its ConstraintLayout root with seven children. They are two
 * ImageViews (close, logo), three TextViews (detail, ignore, title) and two Buttons (later,
 * upgrade). Creation always goes through bind, which looks the children up in a fixed order and
 * aborts with a NullPointerException naming the first missing ID. Each lookup takes its type from
 * the local variable it is assigned to. A view of the wrong class therefore surfaces as
 * ClassCastException, not as the missing-ID message.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;
import app.ids.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView ignore;

  /**
   * Typed as Button; a view under this ID that is only a TextView would fail the cast during bind.
   */
  @NonNull
  public final Button later;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button upgrade;

  private DialogUpgradeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull TextView detail, @NonNull TextView ignore, @NonNull Button later,
      @NonNull ImageView logo, @NonNull TextView title, @NonNull Button upgrade) {
    this.rootView = rootView;
    this.close = close;
    this.detail = detail;
    this.ignore = ignore;
    this.later = later;
    this.logo = logo;
    this.title = title;
    this.upgrade = upgrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent only supplies layout parameters, and
    // attachToParent true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment precedes its lookup, so a break leaves id pointing at the first absent
    // view, e.g. ignore when close and detail were found but ignore was not.
    missingId: {
      id = ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = ViewIds.ignore;
      TextView ignore = ViewBindings.findChildViewById(rootView, id);
      if (ignore == null) {
        break missingId;
      }

      id = ViewIds.later;
      // Button is a TextView subclass, but not the reverse: a plain TextView with this ID would
      // throw ClassCastException here.
      Button later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      id = ViewIds.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.upgrade;
      Button upgrade = ViewBindings.findChildViewById(rootView, id);
      if (upgrade == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new DialogUpgradeBinding((ConstraintLayout) rootView, close, detail, ignore, later,
          logo, title, upgrade);
    }
    // getResourceName turns the failing integer ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
