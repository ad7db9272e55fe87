/*
 * Gives typed access to the views of a comment-list screen: a toolbar with a title and close icon,
 * a list that is a LoadingRecyclerView, an empty-state text, and a comment-entry row with its
 * publish text. inflate loads the layout and then calls bind. bind resolves ten children in a
 * fixed order and constructs the binding only after the last one is found. A missing child stops
 * the process at once with an exception carrying that child's resource name.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

public final class ActivityGrammyCommentListBinding implements ViewBinding {
  /**
   * The outer RelativeLayout. bind casts the view it is given to this type, so it must be given a
   * layout whose root is a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so bind accepts a view of any class for this ID, as it also does for
   * line.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView editComment;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ImageView grammyIvClosePage;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llEditComment;

  @NonNull
  public final TextView publish;

  /**
   * The lookup result is assigned to this project-specific type. The view with this ID must
   * therefore be a LoadingRecyclerView, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LoadingRecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toolbar;

  private ActivityGrammyCommentListBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextView editComment, @NonNull TextView empty,
      @NonNull ImageView grammyIvClosePage, @NonNull View line,
      @NonNull LinearLayout llEditComment, @NonNull TextView publish,
      @NonNull LoadingRecyclerView recyclerView, @NonNull TextView title,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.editComment = editComment;
    this.empty = empty;
    this.grammyIvClosePage = grammyIvClosePage;
    this.line = line;
    this.llEditComment = llEditComment;
    this.publish = publish;
    this.recyclerView = recyclerView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is created detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_grammy_comment_list, parent, false);
    // The inflate call above never attaches, so attachment happens here, exactly once. parent must
    // be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyCommentListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. Because of the labeled block, the first null ends the search and
    // the later IDs are never checked.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_comment;
      TextView editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.grammy_iv_close_page;
      ImageView grammyIvClosePage = ViewBindings.findChildViewById(rootView, id);
      if (grammyIvClosePage == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_edit_comment;
      LinearLayout llEditComment = ViewBindings.findChildViewById(rootView, id);
      if (llEditComment == null) {
        break missingId;
      }

      id = R.id.publish;
      TextView publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      LoadingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All ten lookups have succeeded at this point.
      return new ActivityGrammyCommentListBinding((RelativeLayout) rootView, divider, editComment,
          empty, grammyIvClosePage, line, llEditComment, publish, recyclerView, title, toolbar);
    }
    // For example, if divider, edit_comment and empty are found but grammy_iv_close_page is not,
    // id still holds R.id.grammy_iv_close_page. That name then follows "Missing required view with
    // ID: " in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
