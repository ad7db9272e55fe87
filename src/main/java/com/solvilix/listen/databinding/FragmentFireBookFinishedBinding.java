/*
 * Binds the views of the fragment_fire_book_finished layout into one immutable holder: an image,
 * several text views and three LinearLayout containers. Inflation always goes through bind, which
 * checks eight child IDs one after another. It stops at the first missing one with a
 * NullPointerException that names it. The layout root is an IndicatorWrapper and is exposed twice,
 * through getRoot and through indicatorWrapper.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;

public final class FragmentFireBookFinishedBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final TextView bookComment;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final TextView btnSwitchCourse;

  @NonNull
  public final LinearLayout editBookComment;

  /**
   * Same object as rootView; bind takes it from the root by cast, not by an ID lookup.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final LinearLayout myBookComment;

  @NonNull
  public final LinearLayout publishBookComment;

  @NonNull
  public final TextView publishDate;

  private FragmentFireBookFinishedBinding(@NonNull IndicatorWrapper rootView,
      @NonNull TextView bookComment, @NonNull ImageView bookCover, @NonNull TextView bookTitle,
      @NonNull TextView btnSwitchCourse, @NonNull LinearLayout editBookComment,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull LinearLayout myBookComment,
      @NonNull LinearLayout publishBookComment, @NonNull TextView publishDate) {
    this.rootView = rootView;
    this.bookComment = bookComment;
    this.bookCover = bookCover;
    this.bookTitle = bookTitle;
    this.btnSwitchCourse = btnSwitchCourse;
    this.editBookComment = editBookComment;
    this.indicatorWrapper = indicatorWrapper;
    this.myBookComment = myBookComment;
    this.publishBookComment = publishBookComment;
    this.publishDate = publishDate;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFireBookFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent. Nothing is attached, and the root gets no layout params
    // generated by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFireBookFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflate with true would return the parent
    // instead of the layout root. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fire_book_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFireBookFinishedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so on break the error message names exactly the view
    // that failed. Views after it are never looked up.
    missingId: {
      id = R.id.book_comment;
      TextView bookComment = ViewBindings.findChildViewById(rootView, id);
      if (bookComment == null) {
        break missingId;
      }

      id = R.id.book_cover;
      ImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_title;
      TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.btn_switch_course;
      TextView btnSwitchCourse = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCourse == null) {
        break missingId;
      }

      id = R.id.edit_book_comment;
      LinearLayout editBookComment = ViewBindings.findChildViewById(rootView, id);
      if (editBookComment == null) {
        break missingId;
      }

      // The cast sits in lookup order. If the root is not an IndicatorWrapper, this throws
      // ClassCastException, not the missing-view error, and it does so only after the first five
      // lookups succeed.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.my_book_comment;
      LinearLayout myBookComment = ViewBindings.findChildViewById(rootView, id);
      if (myBookComment == null) {
        break missingId;
      }

      id = R.id.publish_book_comment;
      LinearLayout publishBookComment = ViewBindings.findChildViewById(rootView, id);
      if (publishBookComment == null) {
        break missingId;
      }

      id = R.id.publish_date;
      TextView publishDate = ViewBindings.findChildViewById(rootView, id);
      if (publishDate == null) {
        break missingId;
      }

      return new FragmentFireBookFinishedBinding((IndicatorWrapper) rootView, bookComment,
          bookCover, bookTitle, btnSwitchCourse, editBookComment, indicatorWrapper, myBookComment,
          publishBookComment, publishDate);
    }
    // Example: with book_title absent, the first two lookups succeed, the third breaks with id
    // equal to R.id.book_title, and the message ends in that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
