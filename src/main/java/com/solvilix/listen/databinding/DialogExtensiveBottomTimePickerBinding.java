/*
 * Binds a LinearLayout-rooted layout holding two TextViews, negative and positive, and two
 * NumberPickerView instances from the app's own widget package, exposing each as a final field.
 * inflate builds the hierarchy, and bind resolves the four children by id. bind returns the
 * binding only when all four are present; otherwise it throws an exception naming the first
 * missing id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.listen.misc.cview.NumberPickerView;

public final class DialogExtensiveBottomTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView negative;

  /**
   * NumberPickerView is the app's own class; this binding only finds and holds the view and sets
   * nothing on it.
   */
  @NonNull
  public final NumberPickerView pickerHour;

  @NonNull
  public final NumberPickerView pickerMinute;

  @NonNull
  public final TextView positive;

  private DialogExtensiveBottomTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView negative, @NonNull NumberPickerView pickerHour,
      @NonNull NumberPickerView pickerMinute, @NonNull TextView positive) {
    this.rootView = rootView;
    this.negative = negative;
    this.pickerHour = pickerHour;
    this.pickerMinute = pickerMinute;
    this.positive = positive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExtensiveBottomTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExtensiveBottomTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which is the view bind
    // needs. Attachment is done separately below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_extensive_bottom_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExtensiveBottomTimePickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.negative;
      TextView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      // Checked after negative and before picker_minute. If negative exists but picker_hour does
      // not, the message reports picker_hour even when later views are also missing.
      id = R.id.picker_hour;
      NumberPickerView pickerHour = ViewBindings.findChildViewById(rootView, id);
      if (pickerHour == null) {
        break missingId;
      }

      id = R.id.picker_minute;
      NumberPickerView pickerMinute = ViewBindings.findChildViewById(rootView, id);
      if (pickerMinute == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException here.
      return new DialogExtensiveBottomTimePickerBinding((LinearLayout) rootView, negative,
          pickerHour, pickerMinute, positive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
