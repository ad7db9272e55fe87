/*
 * Binds the today study-plan tip, a LinearLayout root holding a tip_close ImageView. inflate
 * builds R.layout.layout_today_study_plan_tip and delegates to bind. tip_close is the only child
 * looked up, so it is the only id the exception can name.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutTodayStudyPlanTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tipClose;

  /**
   * The root itself under a second name; bind assigns it by cast, so it equals getRoot().
   */
  @NonNull
  public final LinearLayout tipContainer;

  private LayoutTodayStudyPlanTipBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tipClose, @NonNull LinearLayout tipContainer) {
    this.rootView = rootView;
    this.tipClose = tipClose;
    this.tipContainer = tipContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTodayStudyPlanTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTodayStudyPlanTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives layout params without attaching; the branch below
    // attaches and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_today_study_plan_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTodayStudyPlanTipBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.tip_close;
      ImageView tipClose = ViewBindings.findChildViewById(rootView, id);
      if (tipClose == null) {
        break missingId;
      }

      // The cast follows the tip_close lookup, so a root that is not a LinearLayout but contains
      // tip_close fails here with ClassCastException.
      LinearLayout tipContainer = (LinearLayout) rootView;

      return new LayoutTodayStudyPlanTipBinding((LinearLayout) rootView, tipClose, tipContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
