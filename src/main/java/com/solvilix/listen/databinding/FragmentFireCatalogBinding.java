/*
 * Gives typed access to the list view and indicator wrapper inside the fragment_fire_catalog
 * layout, which is rooted at a LinearLayout. Both inflate overloads route through bind. bind finds
 * the two children in order and throws a NullPointerException naming the first ID that is not
 * found.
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

public final class FragmentFireCatalogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView catalogList;

  /**
   * Found by ID as a child of the root rather than being the root itself.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  private FragmentFireCatalogBinding(@NonNull LinearLayout rootView,
      @NonNull ListView catalogList, @NonNull IndicatorWrapper indicatorWrapper) {
    this.rootView = rootView;
    this.catalogList = catalogList;
    this.indicatorWrapper = indicatorWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFireCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFireCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so the bound root is the inflated layout, never the parent.
    // A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fire_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFireCatalogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.catalog_list;
      ListView catalogList = ViewBindings.findChildViewById(rootView, id);
      if (catalogList == null) {
        break missingId;
      }

      id = R.id.indicator_wrapper;
      IndicatorWrapper indicatorWrapper = ViewBindings.findChildViewById(rootView, id);
      if (indicatorWrapper == null) {
        break missingId;
      }

      return new FragmentFireCatalogBinding((LinearLayout) rootView, catalogList, indicatorWrapper);
    }
    // Example: if catalog_list exists but indicator_wrapper does not, id is R.id.indicator_wrapper
    // here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
