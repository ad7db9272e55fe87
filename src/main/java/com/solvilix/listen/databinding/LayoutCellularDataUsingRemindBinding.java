/*
 * Binds a constraint-layout root holding title and content texts, a wifi icon, a checkbox, a
 * divider and cancel and confirm texts to typed final fields. inflate delegates to bind, which
 * checks the seven required children one by one. It either returns a fully populated binding or
 * throws, so a returned instance never holds a null field.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutCellularDataUsingRemindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView content;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView wifi;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private LayoutCellularDataUsingRemindBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull CheckBox checkbox, @NonNull TextView confirm,
      @NonNull TextView content, @NonNull View divider, @NonNull TextView title,
      @NonNull ImageView wifi) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.checkbox = checkbox;
    this.confirm = confirm;
    this.content = content;
    this.divider = divider;
    this.title = title;
    this.wifi = wifi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCellularDataUsingRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCellularDataUsingRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root itself. Attaching happens next
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_cellular_data_using_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCellularDataUsingRemindBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order, cancel first and wifi last, so if both cancel and wifi are
    // absent the exception names cancel. Each cast throws ClassCastException if the view under
    // that id has another type.
    missingId: {
      id = R.id.cancel;
      TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wifi;
      ImageView wifi = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wifi == null) {
        break missingId;
      }

      return new LayoutCellularDataUsingRemindBinding((ConstraintLayout) rootView, cancel, checkbox,
          confirm, content, divider, title, wifi);
    }
    // id still holds the last id tried, which is the missing one; getResourceName turns it into
    // the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
