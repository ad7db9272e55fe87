/*
 * Binds R.layout.dialog_extensive_time_picker, rooted in a LinearLayout, to two TextViews and two
 * NumberPickerView instances. Inflation always ends in bind, which resolves each child by id and
 * either returns a complete binding or throws, naming the first missing id.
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
import com.solvilix.listen.misc.cview.NumberPickerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogExtensiveTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView negative;

  @NonNull
  public final NumberPickerView pickerHour;

  @NonNull
  public final NumberPickerView pickerMinute;

  @NonNull
  public final TextView positive;

  /**
   * Private, so only bind creates instances. The two TextView parameters and the two picker
   * parameters share types, so the argument order in bind must match this list.
   */
  private DialogExtensiveTimePickerBinding(@NonNull LinearLayout rootView,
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
  public static DialogExtensiveTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then calls addView itself when asked. A null parent with
   * attachToParent set to true throws a NullPointerException.
   */
  @NonNull
  public static DialogExtensiveTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_extensive_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order negative, picker_hour, picker_minute, positive, and the first null
   * stops the chain. The root must be a LinearLayout for the cast in the return.
   */
  @NonNull
  public static DialogExtensiveTimePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.negative;
      TextView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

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

      return new DialogExtensiveTimePickerBinding((LinearLayout) rootView, negative, pickerHour,
          pickerMinute, positive);
    }
    // Resolves the stored id to a package:type/entry name, so the message states which child the
    // inflated tree lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
