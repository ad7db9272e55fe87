/*
 * Inflates or wraps the item_album_history layout and holds its ConstraintLayout root plus four
 * children: a cover image and three TextViews. All construction goes through bind, which resolves
 * the children in order and throws on the first missing one.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

public final class ItemAlbumHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvCourseTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewTime;

  private ItemAlbumHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvCourseTitle, @NonNull TextView tvTitle, @NonNull TextView tvViewTime) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvCourseTitle = tvCourseTitle;
    this.tvTitle = tvTitle;
    this.tvViewTime = tvViewTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so only layout params come from parent. The addView step below does the
    // attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_album_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumHistoryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    missingId: {
      // Lookups stop at the first failure. With iv_cover and tv_course_title found but tv_title
      // absent, id is R.id.tv_title when the block is left.
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      TextView tvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_view_time;
      TextView tvViewTime = ViewBindings.findChildViewById(rootView, id);
      if (tvViewTime == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ItemAlbumHistoryBinding((ConstraintLayout) rootView, ivCover, tvCourseTitle,
          tvTitle, tvViewTime);
    }
    // getResourceName turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
