/*
 * Wraps the fragment_book_category layout. inflate builds the view tree from the layout resource
 * and hands its root to bind, which finds the grid child and returns a binding of typed
 * references. The root must be an IndicatorWrapper, and that same object is returned by getRoot
 * and stored in the indicatorWrapper field.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentBookCategoryBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final GridView categoryList;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  private FragmentBookCategoryBinding(@NonNull IndicatorWrapper rootView,
      @NonNull GridView categoryList, @NonNull IndicatorWrapper indicatorWrapper) {
    this.rootView = rootView;
    this.categoryList = categoryList;
    this.indicatorWrapper = indicatorWrapper;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params for the root, and false stops it from
    // attaching, so the root is added once below and only on request; attachToParent true with a
    // null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_book_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookCategoryBinding bind(@NonNull View rootView) {
    // A missing required child ends the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.category_list;
      GridView categoryList = (GridView) ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      // The root is itself the wrapper, so it is cast, not looked up, and a root of another class
      // throws ClassCastException here.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      return new FragmentBookCategoryBinding((IndicatorWrapper) rootView, categoryList,
          indicatorWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
