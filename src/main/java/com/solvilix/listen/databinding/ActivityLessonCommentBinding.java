/*
 * Binds the activity_lesson_comment layout, which has a LinearLayout root, to typed fields for an
 * input container, empty-state text, an info icon, a loading list and a toolbar. inflate creates
 * the tree and passes its root to bind. bind checks the five children in a fixed order and either
 * builds the binding or throws with the resource name of the first absent view. The binding only
 * holds references and adds no listeners or state of its own.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

public final class ActivityLessonCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout editContainer;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ImageView info;

  @NonNull
  public final LoadingRecyclerView loadingRecyclerView;

  @NonNull
  public final Toolbar toolbarWhite;

  /**
   * Private, so every instance comes from bind, which ensures that all five references are
   * non-null.
   */
  private ActivityLessonCommentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editContainer, @NonNull TextView emptyView, @NonNull ImageView info,
      @NonNull LoadingRecyclerView loadingRecyclerView, @NonNull Toolbar toolbarWhite) {
    this.rootView = rootView;
    this.editContainer = editContainer;
    this.emptyView = emptyView;
    this.info = info;
    this.loadingRecyclerView = loadingRecyclerView;
    this.toolbarWhite = toolbarWhite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLessonCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLessonCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to set up the root's layout parameters. Attachment happens
    // afterwards through addView, which throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_lesson_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLessonCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the constructor call and lands on the exception, with id
    // naming the view whose lookup returned null. For example, id is toolbar_white when only that
    // view is absent.
    missingId: {
      id = R.id.edit_container;
      LinearLayout editContainer = ViewBindings.findChildViewById(rootView, R.id.edit_container);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, R.id.info);
      if (info == null) {
        break missingId;
      }

      id = R.id.loading_recycler_view;
      LoadingRecyclerView loadingRecyclerView = ViewBindings.findChildViewById(rootView, R.id.loading_recycler_view);
      if (loadingRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_white;
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, R.id.toolbar_white);
      if (toolbarWhite == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityLessonCommentBinding((LinearLayout) rootView, editContainer, emptyView,
          info, loadingRecyclerView, toolbarWhite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
