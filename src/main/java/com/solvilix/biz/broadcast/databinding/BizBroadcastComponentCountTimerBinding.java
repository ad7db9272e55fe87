/*
 * Binds the biz_broadcast_component_count_timer layout, whose root is a FrameLayout holding five
 * TextViews, named for hour, minute and second and for the gaps between them. inflate builds the
 * tree and passes the root to bind. bind fetches the five text views in order and casts the root
 * twice, once for rootView and once for countTimerView. It either returns the binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.solvilix.biz.broadcast.databinding;

import com.solvilix.biz.broadcast.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BizBroadcastComponentCountTimerBinding implements ViewBinding {
  /**
   * Same object as countTimerView, since bind passes the cast root to both constructor parameters.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView countTimerTvHour;

  @NonNull
  public final TextView countTimerTvHourGapMin;

  @NonNull
  public final TextView countTimerTvMin;

  @NonNull
  public final TextView countTimerTvMinGapSec;

  @NonNull
  public final TextView countTimerTvSec;

  /**
   * Not a child lookup: it is the root view itself, cast to FrameLayout in bind.
   */
  @NonNull
  public final FrameLayout countTimerView;

  private BizBroadcastComponentCountTimerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView countTimerTvHour, @NonNull TextView countTimerTvHourGapMin,
      @NonNull TextView countTimerTvMin, @NonNull TextView countTimerTvMinGapSec,
      @NonNull TextView countTimerTvSec, @NonNull FrameLayout countTimerView) {
    this.rootView = rootView;
    this.countTimerTvHour = countTimerTvHour;
    this.countTimerTvHourGapMin = countTimerTvHourGapMin;
    this.countTimerTvMin = countTimerTvMin;
    this.countTimerTvMinGapSec = countTimerTvMinGapSec;
    this.countTimerTvSec = countTimerTvSec;
    this.countTimerView = countTimerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizBroadcastComponentCountTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastComponentCountTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the FrameLayout root and not the parent; the parent, when
    // given, only supplies LayoutParams. attachToParent true requires a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.biz_broadcast_component_count_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastComponentCountTimerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The five lookups run hour, hour gap, minute, minute gap, second, so when
      // count_timer_tv_min and count_timer_tv_sec are both missing, the error names
      // count_timer_tv_min.
      id = R.id.count_timer_tv_hour;
      TextView countTimerTvHour = ViewBindings.findChildViewById(rootView, id);
      if (countTimerTvHour == null) {
        break missingId;
      }

      id = R.id.count_timer_tv_hour_gap_min;
      TextView countTimerTvHourGapMin = ViewBindings.findChildViewById(rootView, id);
      if (countTimerTvHourGapMin == null) {
        break missingId;
      }

      id = R.id.count_timer_tv_min;
      TextView countTimerTvMin = ViewBindings.findChildViewById(rootView, id);
      if (countTimerTvMin == null) {
        break missingId;
      }

      id = R.id.count_timer_tv_min_gap_sec;
      TextView countTimerTvMinGapSec = ViewBindings.findChildViewById(rootView, id);
      if (countTimerTvMinGapSec == null) {
        break missingId;
      }

      id = R.id.count_timer_tv_sec;
      TextView countTimerTvSec = ViewBindings.findChildViewById(rootView, id);
      if (countTimerTvSec == null) {
        break missingId;
      }

      // Cast after all five lookups succeed, so a missing text view is reported before a
      // non-FrameLayout root could throw ClassCastException.
      FrameLayout countTimerView = (FrameLayout) rootView;

      return new BizBroadcastComponentCountTimerBinding((FrameLayout) rootView, countTimerTvHour,
          countTimerTvHourGapMin, countTimerTvMin, countTimerTvMinGapSec, countTimerTvSec,
          countTimerView);
    }
    // id holds the text view id that failed, because every break follows its assignment;
    // getResourceName turns it into the package:type/name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
