/*
 * Builds references for the item_search_result_divider layout. The LinearLayout root is stored
 * twice, once for getRoot and once as a public field. bind casts the root and finds the single
 * required text child. If that child is absent, bind throws with its resource name.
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

public final class ItemSearchResultDividerBinding implements ViewBinding {
  /**
   * Private copy of the root returned by getRoot; the underscore keeps it apart from the public
   * field of the same type.
   */
  @NonNull
  private final LinearLayout rootView_;

  /**
   * Holds the same object as rootView_, because bind passes the root for both arguments.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvDesc;

  private ItemSearchResultDividerBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout rootView, @NonNull TextView tvDesc) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the private field; it is the same instance as the public rootView field.
    return rootView_;
  }

  @NonNull
  public static ItemSearchResultDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root; addView attaches it and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_result_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultDividerBinding bind(@NonNull View rootView) {
    // The root layout doubles as the public rootView field.
    LinearLayout container = (LinearLayout) rootView;

    // The cast above has already thrown ClassCastException if the root is not a LinearLayout,
    // before any child lookup.
    int id;
    missingId: {
      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Both arguments refer to the same root object, cast twice.
      return new ItemSearchResultDividerBinding((LinearLayout) rootView, container, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
