/*
 * Binds the auto check-in setting row: a LinearLayout root holding a divider, a SwitchCompat and
 * two text views. inflate creates the layout and forwards the root to bind. bind looks up the four
 * children by id in a fixed order and builds the binding only if every one is found. Otherwise it
 * throws a NullPointerException that names the first missing id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAutoCheckinSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The divider is kept as a plain View, so only View methods such as setVisibility are available
   * on it without a cast.
   */
  @NonNull
  public final View idSettingDivider;

  @NonNull
  public final SwitchCompat switchAutoCheckin;

  @NonNull
  public final TextView tvAutoCheckin;

  @NonNull
  public final TextView tvAutoCheckinTip;

  private ItemAutoCheckinSettingBinding(@NonNull LinearLayout rootView,
      @NonNull View idSettingDivider, @NonNull SwitchCompat switchAutoCheckin,
      @NonNull TextView tvAutoCheckin, @NonNull TextView tvAutoCheckinTip) {
    this.rootView = rootView;
    this.idSettingDivider = idSettingDivider;
    this.switchAutoCheckin = switchAutoCheckin;
    this.tvAutoCheckin = tvAutoCheckin;
    this.tvAutoCheckinTip = tvAutoCheckinTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoCheckinSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoCheckinSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent because addView is called on it; with false the
    // root stays detached for the caller to place.
    View root = inflater.inflate(R.layout.item_auto_checkin_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoCheckinSettingBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Lookups run divider, switch, label, tip; if both the switch and the tip are absent, the
    // message names the switch because the block breaks at the first failure.
    missingId: {
      id = R.id.id_setting_divider;
      View idSettingDivider = ViewBindings.findChildViewById(rootView, id);
      if (idSettingDivider == null) {
        break missingId;
      }

      id = R.id.switch_auto_checkin;
      SwitchCompat switchAutoCheckin = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoCheckin == null) {
        break missingId;
      }

      id = R.id.tv_auto_checkin;
      TextView tvAutoCheckin = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoCheckin == null) {
        break missingId;
      }

      id = R.id.tv_auto_checkin_tip;
      TextView tvAutoCheckinTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoCheckinTip == null) {
        break missingId;
      }

      // Casting requires the layout root to be a LinearLayout, or it throws ClassCastException.
      return new ItemAutoCheckinSettingBinding((LinearLayout) rootView, idSettingDivider,
          switchAutoCheckin, tvAutoCheckin, tvAutoCheckinTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
