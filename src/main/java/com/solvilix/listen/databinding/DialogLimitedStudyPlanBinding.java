/*
 * Binds a dialog layout with a FrameLayout root holding a close image and two text views. The
 * inflate overloads inflate the layout detached, optionally add its root to parent, and pass it to
 * bind. bind resolves the children in the order close, join, title and throws a
 * NullPointerException naming the first id it cannot find, so a returned binding carries no null
 * field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class DialogLimitedStudyPlanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView join;

  @NonNull
  public final TextView title;

  private DialogLimitedStudyPlanBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull TextView join, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.join = join;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLimitedStudyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLimitedStudyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent while
    // still returning the root itself, not parent, for bind.
    View root = inflater.inflate(R.layout.dialog_limited_study_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLimitedStudyPlanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.join;
      TextView join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the view given to bind is a FrameLayout; any other root type fails here
      // with a ClassCastException.
      return new DialogLimitedStudyPlanBinding((FrameLayout) rootView, close, join, title);
    }
    // id still holds the failed lookup's id, which getResourceName turns into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
