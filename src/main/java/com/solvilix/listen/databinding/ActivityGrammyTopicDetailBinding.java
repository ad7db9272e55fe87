/*
 * Binds the activity_grammy_topic_detail layout, whose LinearLayout root holds the ImageView
 * grammy_iv_close_page and an IndicatorWrapper. inflate builds the tree and passes its root to
 * bind. bind finds both children in order and throws a NullPointerException naming the first
 * missing ID.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;

public final class ActivityGrammyTopicDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView grammyIvClosePage;

  @NonNull
  public final IndicatorWrapper indicatorContainer;

  private ActivityGrammyTopicDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView grammyIvClosePage, @NonNull IndicatorWrapper indicatorContainer) {
    this.rootView = rootView;
    this.grammyIvClosePage = grammyIvClosePage;
    this.indicatorContainer = indicatorContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation: with no parent there are no parent-derived layout params and no
   * attachment.
   */
  @NonNull
  public static ActivityGrammyTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own root. A non-null parent is
    // required only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_grammy_topic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyTopicDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // If grammy_iv_close_page is absent, the break leaves id at that ID and indicator_container is
    // never looked up.
    missingId: {
      id = R.id.grammy_iv_close_page;
      ImageView grammyIvClosePage = ViewBindings.findChildViewById(rootView, id);
      if (grammyIvClosePage == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      IndicatorWrapper indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      // Fails with a ClassCastException unless the inflated root is a LinearLayout.
      return new ActivityGrammyTopicDetailBinding((LinearLayout) rootView, grammyIvClosePage,
          indicatorContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
