/*
 * Wraps the views of the activity_user_single_train layout in typed final fields so callers need
 * no findViewById calls. Callers get an instance from inflate, which creates the layout and hands
 * its root to bind, or by calling bind on a root they already have. bind looks up each child by id
 * and builds the object only when all are present; otherwise it throws, naming the first id it
 * could not find. The root is an IndicatorWrapper and also serves as the indicator field.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityUserSingleTrainBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final IndicatorWrapper indicator;

  @NonNull
  public final LinearLayout listenNote;

  @NonNull
  public final LinearLayout listenProgress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout userBundle;

  private ActivityUserSingleTrainBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicator, @NonNull LinearLayout listenNote,
      @NonNull LinearLayout listenProgress, @NonNull Toolbar toolbar,
      @NonNull LinearLayout userBundle) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.listenNote = listenNote;
    this.listenProgress = listenProgress;
    this.toolbar = toolbar;
    this.userBundle = userBundle;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSingleTrainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSingleTrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root rather than parent, which bind
    // requires, while parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_user_single_train, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line fails with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserSingleTrainBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      IndicatorWrapper indicator = (IndicatorWrapper) rootView;

      id = R.id.listen_note;
      LinearLayout listenNote = ViewBindings.findChildViewById(rootView, id);
      if (listenNote == null) {
        break missingId;
      }

      id = R.id.listen_progress;
      LinearLayout listenProgress = ViewBindings.findChildViewById(rootView, id);
      if (listenProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_bundle;
      LinearLayout userBundle = ViewBindings.findChildViewById(rootView, id);
      if (userBundle == null) {
        break missingId;
      }

      return new ActivityUserSingleTrainBinding((IndicatorWrapper) rootView, indicator,
          listenNote, listenProgress, toolbar, userBundle);
    }
    // id still holds the value set just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
