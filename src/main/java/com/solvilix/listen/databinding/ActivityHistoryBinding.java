/*
 * Binds the activity_history layout to typed view references. inflate builds the view tree from
 * the layout and hands its root to bind. bind finds each required child by id and either returns
 * an instance holding all of them or throws, naming the first id it could not find. The root must
 * be a LinearLayout, because both bind and getRoot rely on that type. The view fields are fixed at
 * construction and give callers direct access to the toolbar, the title, the list, the empty-state
 * text and its wrapper.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout historyWrapper;

  @NonNull
  public final LoadingRecyclerView rcHistory;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHistoryEmpty;

  @NonNull
  public final TextView tvTitle;

  private ActivityHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout historyWrapper, @NonNull LoadingRecyclerView rcHistory,
      @NonNull Toolbar toolbar, @NonNull TextView tvHistoryEmpty, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.historyWrapper = historyWrapper;
    this.rcHistory = rcHistory;
    this.toolbar = toolbar;
    this.tvHistoryEmpty = tvHistoryEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but is told not to attach, so the root still receives layout
    // parameters that match the parent while the adding stays under this method's control. If
    // attachToParent is true and parent is null, the addView call throws.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still holding the view that was absent. Reaching the return means all five lookups
    // succeeded.
    missingId: {
      id = R.id.history_wrapper;
      FrameLayout historyWrapper = ViewBindings.findChildViewById(rootView, R.id.history_wrapper);
      if (historyWrapper == null) {
        break missingId;
      }

      id = R.id.rc_history;
      LoadingRecyclerView rcHistory = ViewBindings.findChildViewById(rootView, R.id.rc_history);
      if (rcHistory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_history_empty;
      TextView tvHistoryEmpty = ViewBindings.findChildViewById(rootView, R.id.tv_history_empty);
      if (tvHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityHistoryBinding((LinearLayout) rootView, historyWrapper, rcHistory, toolbar,
          tvHistoryEmpty, tvTitle);
    }
    // getResourceName turns the numeric id into its package-qualified name, of the form
    // package:id/rc_history, so the exception text names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
