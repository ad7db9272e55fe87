/*
 * Maps the repeat-course layout onto fields for a level container, the level text and a start
 * button under a LinearLayout root. Either inflate overload delegates to bind. bind looks up three
 * ids and fails with a NullPointerException naming the first absent one.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityRepeatCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout inside the root, separate from the private root even though both have the same
   * type.
   */
  @NonNull
  public final LinearLayout containerLevel;

  @NonNull
  public final TextView level;

  @NonNull
  public final Button start;

  private ActivityRepeatCourseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLevel, @NonNull TextView level, @NonNull Button start) {
    this.rootView = rootView;
    this.containerLevel = containerLevel;
    this.level = level;
    this.start = start;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepeatCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepeatCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is added to parent below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_repeat_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepeatCourseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // With container_level present and level missing, the block breaks with id equal to
    // R.id.level, and start is never looked up.
    missingId: {
      id = R.id.container_level;
      LinearLayout containerLevel = ViewBindings.findChildViewById(rootView, id);
      if (containerLevel == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.start;
      Button start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // Reached only once all three views exist; the root cast throws ClassCastException if the
      // layout's top view is not a LinearLayout.
      return new ActivityRepeatCourseBinding((LinearLayout) rootView, containerLevel, level,
          start);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
