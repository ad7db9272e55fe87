/*
 * Binds the favorites bottom bar: a ConstraintLayout root with a count TextView and a delete
 * TextView. inflate creates R.layout.layout_user_favorite_bottom and passes it to bind, which
 * casts the root, finds tv_count then tv_delete, and throws naming the first one absent.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutUserFavoriteBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, obtained by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout containerBottom;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDelete;

  private LayoutUserFavoriteBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerBottom, @NonNull TextView tvCount,
      @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.containerBottom = containerBottom;
    this.tvCount = tvCount;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserFavoriteBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from its XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserFavoriteBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so addView below is the single point of
    // attachment, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_user_favorite_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserFavoriteBottomBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException before either
      // lookup.
      ConstraintLayout containerBottom = (ConstraintLayout) rootView;

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      return new LayoutUserFavoriteBottomBinding((ConstraintLayout) rootView, containerBottom,
          tvCount, tvDelete);
    }
    // For example, if tv_count exists and tv_delete does not, id is R.id.tv_delete here and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
