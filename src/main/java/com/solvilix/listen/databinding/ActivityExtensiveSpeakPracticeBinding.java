/*
 * Binds activity_extensive_speak_practice, whose IndicatorWrapper root holds an
 * ExtensiveCheckinView, a TextView, a RecyclerView and an ImageView, to typed fields. inflate
 * hands the new tree to bind. bind resolves the four child ids in order and throws naming the
 * first one missing. The indicator field is the root itself, so it and getRoot return the same
 * object.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.home.main.thiz.cview.ExtensiveCheckinView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityExtensiveSpeakPracticeBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final ExtensiveCheckinView checkinView;

  /**
   * Not a child view: bind fills it from the root, so it equals getRoot().
   */
  @NonNull
  public final IndicatorWrapper indicator;

  @NonNull
  public final TextView join;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView up;

  private ActivityExtensiveSpeakPracticeBinding(@NonNull IndicatorWrapper rootView,
      @NonNull ExtensiveCheckinView checkinView, @NonNull IndicatorWrapper indicator,
      @NonNull TextView join, @NonNull RecyclerView recyclerView, @NonNull ImageView up) {
    this.rootView = rootView;
    this.checkinView = checkinView;
    this.indicator = indicator;
    this.join = join;
    this.recyclerView = recyclerView;
    this.up = up;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtensiveSpeakPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtensiveSpeakPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to parent only when attachToParent is true; that case
    // needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_extensive_speak_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtensiveSpeakPracticeBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.checkin_view;
      ExtensiveCheckinView checkinView = ViewBindings.findChildViewById(rootView, id);
      if (checkinView == null) {
        break missingId;
      }

      // Takes the root by cast rather than by lookup, since findChildViewById searches only
      // descendants. A root of another type fails here with ClassCastException, after checkin_view
      // has already been found.
      IndicatorWrapper indicator = (IndicatorWrapper) rootView;

      id = R.id.join;
      TextView join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      // Ids are searched only inside this root, so another layout using the same recycler_view id
      // does not clash with this lookup.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.up;
      ImageView up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      return new ActivityExtensiveSpeakPracticeBinding((IndicatorWrapper) rootView, checkinView,
          indicator, join, recyclerView, up);
    }
    // Reached only via a break, with id still holding the lookup that failed. For example, the
    // message names up when the three earlier views were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
