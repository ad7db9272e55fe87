/*
 * Binds the item_no_comment layout, which has a LinearLayout root and no child views to look up,
 * so the binding holds just the root. inflate builds the view and passes it to bind.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.listen.R;

public final class ItemNoCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemNoCommentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_no_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoCommentBinding bind(@NonNull View rootView) {
    // With no children there is no missing-view case. The only check left is that a root was
    // given, and a null root is reported under the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemNoCommentBinding((LinearLayout) rootView);
  }
}
