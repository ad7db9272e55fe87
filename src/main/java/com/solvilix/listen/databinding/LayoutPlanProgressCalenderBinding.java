/*
 * Gives typed access to the calendar layout: a CalendarView, previous and next image views, and a
 * title text view under a LinearLayout root. The inflate overloads inflate the layout and hand the
 * root to bind. bind looks up all four children by id in a fixed order and throws a
 * NullPointerException naming the first one it cannot find.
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

import com.solvilix.listen.R;
import com.solvilix.listen.plan.cview.CalendarView;

public final class LayoutPlanProgressCalenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Project view type; the element found under the calendar id must be this class, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final ImageView calenderNext;

  @NonNull
  public final ImageView calenderPrev;

  @NonNull
  public final TextView calenderTitle;

  private LayoutPlanProgressCalenderBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarView calendar, @NonNull ImageView calenderNext,
      @NonNull ImageView calenderPrev, @NonNull TextView calenderTitle) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.calenderNext = calenderNext;
    this.calenderPrev = calenderPrev;
    this.calenderTitle = calenderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanProgressCalenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlanProgressCalenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only inflater.inflate sees the parent here, for layout params; attaching happens separately
    // through addView when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_plan_progress_calender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlanProgressCalenderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked in the order calendar, next, prev, title, so if several are missing the
      // exception reports the first of them in that order.
      id = R.id.calendar;
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.calender_next;
      ImageView calenderNext = ViewBindings.findChildViewById(rootView, id);
      if (calenderNext == null) {
        break missingId;
      }

      id = R.id.calender_prev;
      ImageView calenderPrev = ViewBindings.findChildViewById(rootView, id);
      if (calenderPrev == null) {
        break missingId;
      }

      id = R.id.calender_title;
      TextView calenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (calenderTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LayoutPlanProgressCalenderBinding((LinearLayout) rootView, calendar, calenderNext,
          calenderPrev, calenderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
