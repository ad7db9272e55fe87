/*
 * Binds the activity_book_list layout, whose root is an IndicatorWrapper, to fields for the
 * ListView book_list and the LinearLayout empty_book_list. Both inflate overloads end in bind,
 * which checks the two children in order and throws NullPointerException naming the first one
 * missing.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;

public final class ActivityBookListBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final ListView bookList;

  @NonNull
  public final LinearLayout emptyBookList;

  /**
   * Same object as rootView; bind fills both from the one cast root.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  private ActivityBookListBinding(@NonNull IndicatorWrapper rootView, @NonNull ListView bookList,
      @NonNull LinearLayout emptyBookList, @NonNull IndicatorWrapper indicatorWrapper) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.emptyBookList = emptyBookList;
    this.indicatorWrapper = indicatorWrapper;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so a null parent works only while attachToParent is
    // false.
    View root = inflater.inflate(R.layout.activity_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_list;
      ListView bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.empty_book_list;
      LinearLayout emptyBookList = ViewBindings.findChildViewById(rootView, id);
      if (emptyBookList == null) {
        break missingId;
      }

      // This root-backed field needs no lookup, so id is not updated; a root of another type
      // throws ClassCastException rather than the missing-view error.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      return new ActivityBookListBinding((IndicatorWrapper) rootView, bookList, emptyBookList,
          indicatorWrapper);
    }
    // If book_list is present but empty_book_list is not, id still holds empty_book_list, giving a
    // message ending in id/empty_book_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
