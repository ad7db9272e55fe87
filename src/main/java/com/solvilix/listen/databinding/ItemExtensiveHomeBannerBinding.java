/*
 * Holds typed references to the twelve required children of the item_extensive_home_banner layout
 * under a RelativeLayout root. These include an AutoScrollViewPager with its MagicIndicator,
 * check-in and greeting containers and texts, and a ProgressBar. Construction runs one way:
 * inflate creates the tree, then bind resolves every child ID in turn and calls the private
 * constructor only once all are found. The references are final, and getRoot always returns the
 * root passed to the constructor.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.listen.misc.cview.AutoScrollViewPager;
import com.solvilix.ui.cview.tab.MagicIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemExtensiveHomeBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoScrollViewPager banner;

  @NonNull
  public final MagicIndicator bannerIndicator;

  /**
   * Typed as plain View, so a view of any class with this ID satisfies bind; only its presence is
   * checked.
   */
  @NonNull
  public final View baseline;

  @NonNull
  public final LinearLayout checkInContainer;

  @NonNull
  public final TextView checkInDays;

  @NonNull
  public final LinearLayout checkInDaysContainer;

  @NonNull
  public final TextView checkStatus;

  @NonNull
  public final LinearLayout containerCheckStatus;

  @NonNull
  public final LinearLayout helloContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView todayTask;

  @NonNull
  public final TextView tvHello;

  private ItemExtensiveHomeBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoScrollViewPager banner, @NonNull MagicIndicator bannerIndicator,
      @NonNull View baseline, @NonNull LinearLayout checkInContainer,
      @NonNull TextView checkInDays, @NonNull LinearLayout checkInDaysContainer,
      @NonNull TextView checkStatus, @NonNull LinearLayout containerCheckStatus,
      @NonNull LinearLayout helloContainer, @NonNull ProgressBar progressBar,
      @NonNull TextView todayTask, @NonNull TextView tvHello) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerIndicator = bannerIndicator;
    this.baseline = baseline;
    this.checkInContainer = checkInContainer;
    this.checkInDays = checkInDays;
    this.checkInDaysContainer = checkInDaysContainer;
    this.checkStatus = checkStatus;
    this.containerCheckStatus = containerCheckStatus;
    this.helloContainer = helloContainer;
    this.progressBar = progressBar;
    this.todayTask = todayTask;
    this.tvHello = tvHello;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so layout_ attributes on the root are not turned into layout
   * params, and the root is left detached.
   */
  @NonNull
  public static ItemExtensiveHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtensiveHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so that adding to the parent stays under this method's control.
    // With attachToParent false, the parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_extensive_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensiveHomeBannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    // The labelled block lets each failed lookup jump straight to the throw below while id keeps
    // the failing ID. The String declared after it reuses the label's name, which Java allows
    // because labels have their own namespace.
    missingId: {
      id = R.id.banner;
      // findChildViewById is generic in its return type, so a view of a different class under this
      // ID fails with ClassCastException at the assignment instead of returning null.
      AutoScrollViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_indicator;
      MagicIndicator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.baseline;
      View baseline = ViewBindings.findChildViewById(rootView, id);
      if (baseline == null) {
        break missingId;
      }

      id = R.id.check_in_container;
      LinearLayout checkInContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkInContainer == null) {
        break missingId;
      }

      id = R.id.check_in_days;
      TextView checkInDays = ViewBindings.findChildViewById(rootView, id);
      if (checkInDays == null) {
        break missingId;
      }

      id = R.id.check_in_days_container;
      LinearLayout checkInDaysContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkInDaysContainer == null) {
        break missingId;
      }

      id = R.id.check_status;
      TextView checkStatus = ViewBindings.findChildViewById(rootView, id);
      if (checkStatus == null) {
        break missingId;
      }

      id = R.id.container_check_status;
      LinearLayout containerCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (containerCheckStatus == null) {
        break missingId;
      }

      id = R.id.hello_container;
      LinearLayout helloContainer = ViewBindings.findChildViewById(rootView, id);
      if (helloContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.today_task;
      TextView todayTask = ViewBindings.findChildViewById(rootView, id);
      if (todayTask == null) {
        break missingId;
      }

      id = R.id.tv_hello;
      TextView tvHello = ViewBindings.findChildViewById(rootView, id);
      if (tvHello == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, so a root of another type passes all twelve lookups
      // and then fails here with ClassCastException.
      return new ItemExtensiveHomeBannerBinding((RelativeLayout) rootView, banner, bannerIndicator,
          baseline, checkInContainer, checkInDays, checkInDaysContainer, checkStatus,
          containerCheckStatus, helloContainer, progressBar, todayTask, tvHello);
    }
    // Resolves the numeric id to its package:type/entry name for the message. If check_status were
    // the first absent child, the text would end with id/check_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
