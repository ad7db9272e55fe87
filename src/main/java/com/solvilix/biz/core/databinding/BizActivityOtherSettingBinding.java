/*
 * Wraps one inflated settings layout and exposes its views as typed, non-null fields, so callers
 * need no repeated lookups. Callers get an instance from inflate, which loads the layout resource
 * and hands the result to bind, or from bind directly with a view that is already inflated. bind
 * resolves each required child by id in a fixed order and casts it to its expected widget class.
 * It stops with a NullPointerException naming the first absent id. The root must itself be an
 * IndicatorWrapper, and that same object serves both as the root and as the indicatorWrapper
 * field.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.solvilix.community.view.IndicatorWrapper;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.R;

public final class BizActivityOtherSettingBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final LinearLayout cellularAssistSettingContainer;

  @NonNull
  public final SwitchCompat cellularAssistSwitch;

  @NonNull
  public final TextView cleanCacheContainer;

  @NonNull
  public final TextView curTimeZone;

  @NonNull
  public final LinearLayout customMenuContainer;

  @NonNull
  public final LinearLayout debugContainer;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final LinearLayout itemScreenshotSetting;

  @NonNull
  public final LinearLayout itemUserActionSetting;

  @NonNull
  public final LinearLayout playerCompatSettingContainer;

  @NonNull
  public final SwitchCompat playerCompatSwitch;

  @NonNull
  public final SwitchCompat screenshotSettingSwitch;

  @NonNull
  public final RelativeLayout timeZoneContainer;

  @NonNull
  public final SwitchCompat userActionSettingSwitch;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private BizActivityOtherSettingBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LinearLayout cellularAssistSettingContainer,
      @NonNull SwitchCompat cellularAssistSwitch, @NonNull TextView cleanCacheContainer,
      @NonNull TextView curTimeZone, @NonNull LinearLayout customMenuContainer,
      @NonNull LinearLayout debugContainer, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull LinearLayout itemScreenshotSetting, @NonNull LinearLayout itemUserActionSetting,
      @NonNull LinearLayout playerCompatSettingContainer,
      @NonNull SwitchCompat playerCompatSwitch, @NonNull SwitchCompat screenshotSettingSwitch,
      @NonNull RelativeLayout timeZoneContainer, @NonNull SwitchCompat userActionSettingSwitch) {
    this.rootView = rootView;
    this.cellularAssistSettingContainer = cellularAssistSettingContainer;
    this.cellularAssistSwitch = cellularAssistSwitch;
    this.cleanCacheContainer = cleanCacheContainer;
    this.curTimeZone = curTimeZone;
    this.customMenuContainer = customMenuContainer;
    this.debugContainer = debugContainer;
    this.indicatorWrapper = indicatorWrapper;
    this.itemScreenshotSetting = itemScreenshotSetting;
    this.itemUserActionSetting = itemUserActionSetting;
    this.playerCompatSettingContainer = playerCompatSettingContainer;
    this.playerCompatSwitch = playerCompatSwitch;
    this.screenshotSettingSwitch = screenshotSettingSwitch;
    this.timeZoneContainer = timeZoneContainer;
    this.userActionSettingSwitch = userActionSettingSwitch;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizActivityOtherSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so the root's layout_
    // attributes from the layout file are not applied and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizActivityOtherSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent; here parent only supplies matching layout params.
    View root = inflater.inflate(R.layout.biz_activity_other_setting, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizActivityOtherSettingBinding bind(@NonNull View rootView) {
    // Tracks the id currently being resolved, so the code after the block can name the view that
    // failed.
    int id;
    // A break from this labeled block skips the return and falls through to the throw. Checks run
    // in field order, so only the first absent id is reported; for example, if both cur_time_zone
    // and debug_container are missing, the error names cur_time_zone.
    missingId: {
      id = R.id.cellular_assist_setting_container;
      // findChildViewById returns null when no descendant carries the id. A view with the id but a
      // different class fails this cast with ClassCastException and never reaches the null check.
      LinearLayout cellularAssistSettingContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cellularAssistSettingContainer == null) {
        break missingId;
      }

      id = R.id.cellular_assist_switch;
      SwitchCompat cellularAssistSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (cellularAssistSwitch == null) {
        break missingId;
      }

      id = R.id.clean_cache_container;
      TextView cleanCacheContainer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cleanCacheContainer == null) {
        break missingId;
      }

      id = R.id.cur_time_zone;
      TextView curTimeZone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (curTimeZone == null) {
        break missingId;
      }

      id = R.id.custom_menu_container;
      LinearLayout customMenuContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (customMenuContainer == null) {
        break missingId;
      }

      id = R.id.debug_container;
      LinearLayout debugContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (debugContainer == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById looks only below the
      // root view; a root of any other class throws ClassCastException here.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.item_screenshot_setting;
      LinearLayout itemScreenshotSetting = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemScreenshotSetting == null) {
        break missingId;
      }

      id = R.id.item_user_action_setting;
      LinearLayout itemUserActionSetting = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemUserActionSetting == null) {
        break missingId;
      }

      id = R.id.player_compat_setting_container;
      LinearLayout playerCompatSettingContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerCompatSettingContainer == null) {
        break missingId;
      }

      id = R.id.player_compat_switch;
      SwitchCompat playerCompatSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (playerCompatSwitch == null) {
        break missingId;
      }

      id = R.id.screenshot_setting_switch;
      SwitchCompat screenshotSettingSwitch =
          (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (screenshotSettingSwitch == null) {
        break missingId;
      }

      id = R.id.time_zone_container;
      RelativeLayout timeZoneContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeZoneContainer == null) {
        break missingId;
      }

      id = R.id.user_action_setting_switch;
      SwitchCompat userActionSettingSwitch =
          (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (userActionSettingSwitch == null) {
        break missingId;
      }

      return new BizActivityOtherSettingBinding((IndicatorWrapper) rootView,
          cellularAssistSettingContainer, cellularAssistSwitch, cleanCacheContainer, curTimeZone,
          customMenuContainer, debugContainer, indicatorWrapper, itemScreenshotSetting,
          itemUserActionSetting, playerCompatSettingContainer, playerCompatSwitch,
          screenshotSettingSwitch, timeZoneContainer, userActionSettingSwitch);
    }
    // Reached only after a break; getResourceName expands the stored id to its package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
