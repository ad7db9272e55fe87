/*
 * Wraps item_partner_speed_info, a layout made of a single TextView root, and returns that view as
 * the binding root.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.solvilix.listen.R;

public final class ItemPartnerSpeedInfoBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemPartnerSpeedInfoBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartnerSpeedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartnerSpeedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params while the root stays detached unless attachToParent is true.
    View root = inflater.inflate(R.layout.item_partner_speed_info, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartnerSpeedInfoBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds, which would otherwise put a null root into the
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TextView.
    return new ItemPartnerSpeedInfoBinding((TextView) rootView);
  }
}
