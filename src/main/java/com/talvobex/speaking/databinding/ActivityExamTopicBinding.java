/*
 * Binds the activity_exam_topic layout, a FrameLayout root holding a LoadingRecyclerView and a
 * Toolbar, to typed fields. inflate builds the tree and calls bind, which finds container and then
 * toolbar and throws a NullPointerException naming the first ID it cannot find.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ActivityExamTopicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingRecyclerView container;

  @NonNull
  public final Toolbar toolbar;

  private ActivityExamTopicBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingRecyclerView container, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the addView below attaches the root when
    // asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_exam_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamTopicBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID still in "id".
    int id;
    missingId: {
      // The lookup order decides which ID is reported: if both views are absent, the error names
      // container.
      id = ViewIds.container;
      LoadingRecyclerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after both lookups succeed, so a missing view is
      // reported before a wrong root type, which fails with a ClassCastException.
      return new ActivityExamTopicBinding((FrameLayout) rootView, container, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
