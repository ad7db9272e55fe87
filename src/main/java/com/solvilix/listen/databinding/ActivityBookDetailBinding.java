/*
 * Binds the activity_book_detail layout to typed fields for its header, cover, title, info text,
 * two buttons, button container, sliding tab strip, view pager and vertical sliding container. The
 * root is an IndicatorWrapper and is exposed both through getRoot and the indicatorWrapper field.
 * Both inflate overloads end in bind. bind looks up each required child in a fixed order and
 * throws NullPointerException at the first one missing, so a returned binding has every field
 * non-null.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.misc.cview.slidingtab.SlidingTabLayout;
import com.solvilix.biz.misc.cview.slidingtab.SlidingVerticalLayout;
import com.solvilix.listen.R;

public final class ActivityBookDetailBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final LinearLayout bookHeader;

  @NonNull
  public final TextView bookInfo;

  @NonNull
  public final TextView btnStatus;

  @NonNull
  public final TextView btnSwitch;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final SlidingVerticalLayout container;

  @NonNull
  public final ImageView cover;

  /**
   * Holds the same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final SlidingTabLayout slidingTabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager viewpager;

  private ActivityBookDetailBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LinearLayout bookHeader, @NonNull TextView bookInfo, @NonNull TextView btnStatus,
      @NonNull TextView btnSwitch, @NonNull LinearLayout buttonContainer,
      @NonNull SlidingVerticalLayout container, @NonNull ImageView cover,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull SlidingTabLayout slidingTabs,
      @NonNull TextView title, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.bookHeader = bookHeader;
    this.bookInfo = bookInfo;
    this.btnStatus = btnStatus;
    this.btnSwitch = btnSwitch;
    this.buttonContainer = buttonContainer;
    this.container = container;
    this.cover = cover;
    this.indicatorWrapper = indicatorWrapper;
    this.slidingTabs = slidingTabs;
    this.title = title;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no layout parameters from a parent and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the root is added below only on request, so parent
    // may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_book_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this labeled block leaves id naming
    // the view that was not found.
    missingId: {
      id = R.id.book_header;
      LinearLayout bookHeader = ViewBindings.findChildViewById(rootView, id);
      if (bookHeader == null) {
        break missingId;
      }

      id = R.id.book_info;
      TextView bookInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookInfo == null) {
        break missingId;
      }

      id = R.id.btn_status;
      TextView btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.btn_switch;
      TextView btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.container;
      SlidingVerticalLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // The root itself is used for this field with no lookup, so id is unchanged; a root that is
      // not an IndicatorWrapper throws ClassCastException here, before sliding_tabs is checked.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.sliding_tabs;
      SlidingTabLayout slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; several are TextViews, so swapping
      // two of them would still compile but bind the wrong views.
      return new ActivityBookDetailBinding((IndicatorWrapper) rootView, bookHeader, bookInfo,
          btnStatus, btnSwitch, buttonContainer, container, cover, indicatorWrapper, slidingTabs,
          title, viewpager);
    }
    // The resource name of the first missing id is shown, such as com.solvilix.listen:id/title;
    // later views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
