/*
 * Wraps the fragment_my_book layout, whose IndicatorWrapper root holds a book list and an
 * empty-state container. The inflate overloads create the tree and call bind. bind finds both
 * children by id, or throws naming the first that is absent, and reuses the root as
 * indicatorWrapper.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMyBookBinding implements ViewBinding {
  /**
   * The root view, the same object as indicatorWrapper, exposed through getRoot.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final ListView bookList;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  private FragmentMyBookBinding(@NonNull IndicatorWrapper rootView, @NonNull ListView bookList,
      @NonNull LinearLayout emptyContainer, @NonNull IndicatorWrapper indicatorWrapper) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.emptyContainer = emptyContainer;
    this.indicatorWrapper = indicatorWrapper;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; attaching is done below, and a true attachToParent
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_my_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBookBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // book_list is checked before empty_container, so if both are missing the exception names
    // book_list.
    missingId: {
      id = R.id.book_list;
      ListView bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      // The root is reused without a lookup, so id is unchanged; a root of another type fails with
      // ClassCastException after both lookups succeed.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      return new FragmentMyBookBinding((IndicatorWrapper) rootView, bookList, emptyContainer,
          indicatorWrapper);
    }
    // The id is turned into its resource name for the message; only a break reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
