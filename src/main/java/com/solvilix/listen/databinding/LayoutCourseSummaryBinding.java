/*
 * Holds typed references to two relative-layout containers and three text views inside a
 * linear-layout root. Callers inflate through either inflate overload, both ending in bind, or
 * call bind on an existing tree. bind resolves the five children in declaration order and stops at
 * the first missing one, so the holder is built only when all are present.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutCourseSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout containerAllDone;

  @NonNull
  public final RelativeLayout containerGoToRetrospect;

  @NonNull
  public final TextView failed;

  @NonNull
  public final TextView goToRetrospect;

  @NonNull
  public final TextView succeed;

  /**
   * Fields are assigned once here and are final, so a binding always refers to the tree it was
   * built from; a re-inflated tree needs a new binding.
   */
  private LayoutCourseSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout containerAllDone,
      @NonNull RelativeLayout containerGoToRetrospect, @NonNull TextView failed,
      @NonNull TextView goToRetrospect, @NonNull TextView succeed) {
    this.rootView = rootView;
    this.containerAllDone = containerAllDone;
    this.containerGoToRetrospect = containerGoToRetrospect;
    this.failed = failed;
    this.goToRetrospect = goToRetrospect;
    this.succeed = succeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCourseSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root are not turned into layout parameters,
    // and the view is left unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCourseSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_course_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCourseSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order matters only for the error: with failed and succeed both absent, the chain stops at
    // failed and the message names it.
    missingId: {
      id = R.id.container_all_done;
      RelativeLayout containerAllDone = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerAllDone == null) {
        break missingId;
      }

      id = R.id.container_go_to_retrospect;
      RelativeLayout containerGoToRetrospect = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerGoToRetrospect == null) {
        break missingId;
      }

      id = R.id.failed;
      TextView failed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (failed == null) {
        break missingId;
      }

      id = R.id.go_to_retrospect;
      TextView goToRetrospect = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goToRetrospect == null) {
        break missingId;
      }

      id = R.id.succeed;
      TextView succeed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (succeed == null) {
        break missingId;
      }

      return new LayoutCourseSummaryBinding((LinearLayout) rootView, containerAllDone,
          containerGoToRetrospect, failed, goToRetrospect, succeed);
    }
    // Resources.getResourceName throws NotFoundException in place of this message if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
