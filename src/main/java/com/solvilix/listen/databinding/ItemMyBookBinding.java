/*
 * Binds the item_my_book layout: a RelativeLayout root with five required children, among them the
 * custom CircleProgressBar. inflate creates the view tree and passes its root to bind. bind looks
 * each child up in a fixed order and returns a binding whose public fields give direct access to
 * those views, so callers need no lookups of their own.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.listen.misc.cview.CircleProgressBar;

public final class ItemMyBookBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bookStatus;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView indicator;

  /**
   * Typed as the app's own CircleProgressBar, so the layout element with id progress must be that
   * class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CircleProgressBar progress;

  @NonNull
  public final TextView title;

  private ItemMyBookBinding(@NonNull RelativeLayout rootView, @NonNull TextView bookStatus,
      @NonNull ImageView cover, @NonNull TextView indicator, @NonNull CircleProgressBar progress,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bookStatus = bookStatus;
    this.cover = cover;
    this.indicator = indicator;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyBookBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call. For example, if
    // cover is missing, id still holds R.id.cover when the block exits, so the message names cover
    // and the later lookups never run.
    missingId: {
      id = R.id.book_status;
      TextView bookStatus = ViewBindings.findChildViewById(rootView, id);
      if (bookStatus == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.indicator;
      TextView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.progress;
      CircleProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemMyBookBinding((RelativeLayout) rootView, bookStatus, cover, indicator,
          progress, title);
    }
    // getResourceName gives the full name, of the form package:id/entry, so the error points to
    // the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
