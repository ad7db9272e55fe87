/*
 * Gives typed, non-null access to the views of a layout whose root is a LinearLayout: a radio
 * group, three radio buttons and a switch. inflate loads the layout and passes the result to bind,
 * and bind can also be called on a view inflated elsewhere. bind resolves each child by id in
 * declaration order and stops with a NullPointerException naming the first id it cannot find.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.R;

public final class BizActivityReactDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup envGroup;

  @NonNull
  public final RadioButton envLocal;

  @NonNull
  public final RadioButton envProduction;

  @NonNull
  public final RadioButton envStaging;

  @NonNull
  public final SwitchCompat globalReactDebugSwitch;

  private BizActivityReactDebugBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup envGroup, @NonNull RadioButton envLocal,
      @NonNull RadioButton envProduction, @NonNull RadioButton envStaging,
      @NonNull SwitchCompat globalReactDebugSwitch) {
    this.rootView = rootView;
    this.envGroup = envGroup;
    this.envLocal = envLocal;
    this.envProduction = envProduction;
    this.envStaging = envStaging;
    this.globalReactDebugSwitch = globalReactDebugSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizActivityReactDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizActivityReactDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the view is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.biz_activity_react_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizActivityReactDebugBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks to the throw below, so a missing env_local is reported before a
    // missing global_react_debug_switch.
    missingId: {
      id = R.id.env_group;
      // The radio buttons are looked up from the root on their own, not through this group, so
      // each only has to exist somewhere below the root.
      RadioGroup envGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (envGroup == null) {
        break missingId;
      }

      id = R.id.env_local;
      RadioButton envLocal = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (envLocal == null) {
        break missingId;
      }

      id = R.id.env_production;
      RadioButton envProduction = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (envProduction == null) {
        break missingId;
      }

      id = R.id.env_staging;
      RadioButton envStaging = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (envStaging == null) {
        break missingId;
      }

      id = R.id.global_react_debug_switch;
      SwitchCompat globalReactDebugSwitch =
          (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (globalReactDebugSwitch == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's top view has
      // another class.
      return new BizActivityReactDebugBinding((LinearLayout) rootView, envGroup, envLocal,
          envProduction, envStaging, globalReactDebugSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
