/*
 * Binds the fragment_fire_book_review layout, whose root is a LinearLayout that holds two text
 * views, a review container, a FireProcessView and an IndicatorWrapper. Unlike layouts rooted at
 * an IndicatorWrapper, here the wrapper is an ordinary child found by ID. bind checks the five
 * children in a fixed order and throws a NullPointerException naming the first one missing. Both
 * inflate overloads end in bind.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.misc.cview.FireProcessView;

public final class FragmentFireBookReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView articleDetail;

  /**
   * A descendant of the root located by ID, so it is a separate object from rootView.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final LinearLayout review;

  @NonNull
  public final TextView title;

  @NonNull
  public final FireProcessView viewProcess;

  private FragmentFireBookReviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView articleDetail, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull LinearLayout review, @NonNull TextView title,
      @NonNull FireProcessView viewProcess) {
    this.rootView = rootView;
    this.articleDetail = articleDetail;
    this.indicatorWrapper = indicatorWrapper;
    this.review = review;
    this.title = title;
    this.viewProcess = viewProcess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFireBookReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFireBookReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is added below, so the return value is
    // always this layout's binding.
    View root = inflater.inflate(R.layout.fragment_fire_book_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFireBookReviewBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup, control leaves the block with id set to that lookup's ID, and the
    // lookups after it do not run.
    missingId: {
      id = R.id.article_detail;
      TextView articleDetail = ViewBindings.findChildViewById(rootView, id);
      if (articleDetail == null) {
        break missingId;
      }

      id = R.id.indicator_wrapper;
      IndicatorWrapper indicatorWrapper = ViewBindings.findChildViewById(rootView, id);
      if (indicatorWrapper == null) {
        break missingId;
      }

      id = R.id.review;
      LinearLayout review = ViewBindings.findChildViewById(rootView, id);
      if (review == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_process;
      FireProcessView viewProcess = ViewBindings.findChildViewById(rootView, id);
      if (viewProcess == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentFireBookReviewBinding((LinearLayout) rootView, articleDetail,
          indicatorWrapper, review, title, viewProcess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
