/*
 * Binds the statistics title bar, a FrameLayout with a close ImageView and a title TextView.
 * inflate builds R.layout.layout_study_statistic_title_bar and hands it to bind, which throws if
 * either child is absent.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutStudyStatisticTitleBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind's generic lookup is cast to ImageView on assignment, so a view of another type under the
   * close id throws ClassCastException.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView title;

  private LayoutStudyStatisticTitleBarBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView close, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStudyStatisticTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStudyStatisticTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added below when attachToParent is true,
    // and the parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_study_statistic_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStudyStatisticTitleBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Reached only after close was found, so a layout missing both ids reports close.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutStudyStatisticTitleBarBinding((FrameLayout) rootView, close, title);
    }
    // The full name of the missing id goes into the message, for example the close or the title
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
