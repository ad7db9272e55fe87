/*
 * Wraps the progress layout's views in typed final fields so callers reach them without repeated
 * lookups. Both inflate overloads build a new view tree and pass it to bind, which resolves each
 * required child by id and then constructs the holder; bind also works on a tree inflated
 * elsewhere. A missing child ends construction with an exception naming its id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.home.thiz.cview.LineChartView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutProgressBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final LinearLayout containerNoProgress;

  @NonNull
  public final ImageView imageBadge;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final LineChartView lineChart;

  @NonNull
  public final TextView point;

  @NonNull
  public final TextView sentenceCount;

  private LayoutProgressBinding(@NonNull IndicatorWrapper rootView, @NonNull ScrollView container,
      @NonNull LinearLayout containerNoProgress, @NonNull ImageView imageBadge,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull LineChartView lineChart,
      @NonNull TextView point, @NonNull TextView sentenceCount) {
    this.rootView = rootView;
    this.container = container;
    this.containerNoProgress = containerNoProgress;
    this.imageBadge = imageBadge;
    this.indicatorWrapper = indicatorWrapper;
    this.lineChart = lineChart;
    this.point = point;
    this.sentenceCount = sentenceCount;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing supplies layout params for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the result equal to the layout's own root, which bind requires;
    // with true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.layout_progress, parent, false);
    if (attachToParent) {
      // parent is used only here, so null is allowed only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by name.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first absent view
    // in this order; with point and sentence_count both absent, the error names point.
    missingId: {
      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_no_progress;
      LinearLayout containerNoProgress = ViewBindings.findChildViewById(rootView, id);
      if (containerNoProgress == null) {
        break missingId;
      }

      id = R.id.image_badge;
      ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
      if (imageBadge == null) {
        break missingId;
      }

      // This view is the root itself, so it comes from a cast rather than a child search; a root
      // of another type fails here with ClassCastException.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.line_chart;
      LineChartView lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.point;
      TextView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.sentence_count;
      TextView sentenceCount = ViewBindings.findChildViewById(rootView, id);
      if (sentenceCount == null) {
        break missingId;
      }

      return new LayoutProgressBinding((IndicatorWrapper) rootView, container, containerNoProgress,
          imageBadge, indicatorWrapper, lineChart, point, sentenceCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
