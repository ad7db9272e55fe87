/*
 * Binds the X5 setting row: a LinearLayout root that is also exposed as x5Container and holds one
 * required SwitchCompat. inflate creates the row from R.layout.layout_other_setting_x5 and hands
 * it to bind. bind looks up the switch and either returns the holder or throws a
 * NullPointerException naming the switch's id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutOtherSettingX5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind casts this view, so the layout must declare x5_compat_switch as a SwitchCompat or a
   * subclass of it.
   */
  @NonNull
  public final SwitchCompat x5CompatSwitch;

  @NonNull
  public final LinearLayout x5Container;

  private LayoutOtherSettingX5Binding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat x5CompatSwitch, @NonNull LinearLayout x5Container) {
    this.rootView = rootView;
    this.x5CompatSwitch = x5CompatSwitch;
    this.x5Container = x5Container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOtherSettingX5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOtherSettingX5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; it is attached below when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.layout_other_setting_x5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOtherSettingX5Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The switch is the only view found by id, so it is the only id the exception can name.
      id = R.id.x5_compat_switch;
      SwitchCompat x5CompatSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (x5CompatSwitch == null) {
        break missingId;
      }

      // The container is the root itself; the switch lookup runs first, so a missing switch is
      // reported before any failing root cast.
      LinearLayout x5Container = (LinearLayout) rootView;

      return new LayoutOtherSettingX5Binding((LinearLayout) rootView, x5CompatSwitch, x5Container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
