/*
 * Binds the intensive-data statistics row layout item_study_statistic_intensive_data, rooted in a
 * LinearLayout, to eight children including a RecyclerView, an expand text and its FrameLayout
 * container, and an ad image. inflate creates the tree and bind resolves each child once, in a
 * fixed order, before the private constructor runs. The binding only stores references; adapters,
 * text and click handling for these views are set by callers through the public fields.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

public final class ItemStudyStatisticIntensiveDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ad;

  @NonNull
  public final FrameLayout containerExpand;

  @NonNull
  public final TextView expand;

  @NonNull
  public final LinearLayout intensiveStatistic;

  /**
   * The androidx RecyclerView; the binding attaches no adapter or layout manager, so callers must
   * set these before any items appear.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView topicCount;

  @NonNull
  public final TextView usedTime;

  /**
   * Parameter order mirrors the argument order in bind; title, topicCount and usedTime share a
   * type, so a swap there would compile silently.
   */
  private ItemStudyStatisticIntensiveDataBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ad, @NonNull FrameLayout containerExpand, @NonNull TextView expand,
      @NonNull LinearLayout intensiveStatistic, @NonNull RecyclerView recyclerView,
      @NonNull TextView title, @NonNull TextView topicCount, @NonNull TextView usedTime) {
    this.rootView = rootView;
    this.ad = ad;
    this.containerExpand = containerExpand;
    this.expand = expand;
    this.intensiveStatistic = intensiveStatistic;
    this.recyclerView = recyclerView;
    this.title = title;
    this.topicCount = topicCount;
    this.usedTime = usedTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyStatisticIntensiveDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, the form to use when the caller adds the root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyStatisticIntensiveDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params during inflation only; adding is done below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_study_statistic_intensive_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudyStatisticIntensiveDataBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ad;
      ImageView ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }

      id = R.id.container_expand;
      FrameLayout containerExpand = ViewBindings.findChildViewById(rootView, id);
      if (containerExpand == null) {
        break missingId;
      }

      id = R.id.expand;
      TextView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.intensive_statistic;
      LinearLayout intensiveStatistic = ViewBindings.findChildViewById(rootView, id);
      if (intensiveStatistic == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // A view with this id that is not a RecyclerView fails with ClassCastException at this
      // assignment, before the null check.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topic_count;
      TextView topicCount = ViewBindings.findChildViewById(rootView, id);
      if (topicCount == null) {
        break missingId;
      }

      id = R.id.used_time;
      TextView usedTime = ViewBindings.findChildViewById(rootView, id);
      if (usedTime == null) {
        break missingId;
      }

      return new ItemStudyStatisticIntensiveDataBinding((LinearLayout) rootView, ad, containerExpand,
          expand, intensiveStatistic, recyclerView, title, topicCount, usedTime);
    }
    // Reached only by a break, so id is the failed lookup; if every view up to recycler_view is
    // found but title is absent, the message names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
