/*
 * Inflates or wraps the activity_listen_news_answer_list layout, holding its LinearLayout root, a
 * LoadingRecyclerView for the list and the no_note LinearLayout. Both inflate overloads funnel
 * into bind, which checks the two children in order and throws a NullPointerException naming the
 * first id it cannot find, so an instance exists only when both views are present.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.listen.R;

public final class ActivityListenNewsAnswerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingRecyclerView newsAnswerList;

  @NonNull
  public final LinearLayout noNote;

  private ActivityListenNewsAnswerListBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingRecyclerView newsAnswerList, @NonNull LinearLayout noNote) {
    this.rootView = rootView;
    this.newsAnswerList = newsAnswerList;
    this.noNote = noNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenNewsAnswerListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenNewsAnswerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here and done by hand below, so a null parent is fine unless
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_listen_news_answer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenNewsAnswerListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id whose view came back
    // null; with both views missing, the error names news_answer_list because it is checked first.
    missingId: {
      id = R.id.news_answer_list;
      LoadingRecyclerView newsAnswerList = ViewBindings.findChildViewById(rootView, id);
      if (newsAnswerList == null) {
        break missingId;
      }

      id = R.id.no_note;
      LinearLayout noNote = ViewBindings.findChildViewById(rootView, id);
      if (noNote == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type throws
      // ClassCastException here.
      return new ActivityListenNewsAnswerListBinding((LinearLayout) rootView, newsAnswerList,
          noNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
