/*
 * Connects the item_study_statistic_vip_banner layout to a holder for its LinearLayout root and
 * two TextViews, buy and end_time. Each inflate overload builds the view tree and passes it to
 * bind. bind finds both children under the root, or throws an exception that names the first ID it
 * could not find.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemStudyStatisticVipBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buy;

  @NonNull
  public final TextView endTime;

  private ItemStudyStatisticVipBannerBinding(@NonNull LinearLayout rootView, @NonNull TextView buy,
      @NonNull TextView endTime) {
    this.rootView = rootView;
    this.buy = buy;
    this.endTime = endTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyStatisticVipBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyStatisticVipBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the inflated root is what comes back. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_study_statistic_vip_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudyStatisticVipBannerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, buy and then end_time. The first null result records its ID and
    // breaks past the return, so if both views are absent the message names only buy.
    missingId: {
      TextView buy = ViewBindings.findChildViewById(rootView, R.id.buy);
      if (buy == null) {
        id = R.id.buy;
        break missingId;
      }
      TextView endTime = ViewBindings.findChildViewById(rootView, R.id.end_time);
      if (endTime == null) {
        id = R.id.end_time;
        break missingId;
      }
      // The root must really be a LinearLayout; any other root type fails here with a
      // ClassCastException, not with the missing-ID message.
      return new ItemStudyStatisticVipBannerBinding((LinearLayout) rootView, buy, endTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
