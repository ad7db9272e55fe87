/*
 * Holds typed references to the views of the fragment_extensive_speak_practice_v3 layout so
 * callers avoid repeated lookups. Both inflate overloads produce a root view and pass it to bind.
 * bind looks up each required child in a fixed order, wraps the included title bar in its own
 * binding, and builds the immutable holder. A missing child ends binding with a
 * NullPointerException that names the first absent ID.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.home.main.thiz.cview.ExtensiveCheckinView;
import com.solvilix.listen.learning.extensive.review.fragment.speak.ui.StripPrefectView;

public final class FragmentExtensiveSpeakPracticeV3Binding implements ViewBinding {
  /**
   * Layout root. The same object is also exposed as indicator, because bind takes the indicator by
   * casting the root rather than by looking it up.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final ExtensiveCheckinView checkinView;

  @NonNull
  public final RelativeLayout container;

  /**
   * Nested binding for the included title bar, built from the view with ID container_title rather
   * than kept as a plain view.
   */
  @NonNull
  public final LayoutExtensiveSpeakPracticeTitleBarV3Binding containerTitle;

  @NonNull
  public final IndicatorWrapper indicator;

  @NonNull
  public final TextView join;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StripPrefectView stripPathView;

  private FragmentExtensiveSpeakPracticeV3Binding(@NonNull IndicatorWrapper rootView,
      @NonNull ExtensiveCheckinView checkinView, @NonNull RelativeLayout container,
      @NonNull LayoutExtensiveSpeakPracticeTitleBarV3Binding containerTitle,
      @NonNull IndicatorWrapper indicator, @NonNull TextView join,
      @NonNull RecyclerView recyclerView, @NonNull StripPrefectView stripPathView) {
    this.rootView = rootView;
    this.checkinView = checkinView;
    this.container = container;
    this.containerTitle = containerTitle;
    this.indicator = indicator;
    this.join = join;
    this.recyclerView = recyclerView;
    this.stripPathView = stripPathView;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtensiveSpeakPracticeV3Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtensiveSpeakPracticeV3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root's layout params are generated, but never attaches here.
    // Attaching is done separately below so that a true attachToParent still returns the layout
    // root rather than the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_extensive_speak_practice_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtensiveSpeakPracticeV3Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path. id always holds the ID of
    // the lookup that failed, so the lookup order decides which ID is reported.
    missingId: {
      id = R.id.checkin_view;
      ExtensiveCheckinView checkinView = ViewBindings.findChildViewById(rootView, id);
      if (checkinView == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_title;
      // Looked up as a plain View because the title bar is an included layout. Its own bind then
      // resolves the views inside it and can throw for any of them.
      View containerTitle = ViewBindings.findChildViewById(rootView, id);
      if (containerTitle == null) {
        break missingId;
      }
      LayoutExtensiveSpeakPracticeTitleBarV3Binding binding_containerTitle = LayoutExtensiveSpeakPracticeTitleBarV3Binding.bind(containerTitle);

      // The indicator is the root itself, taken by cast rather than by ID, because
      // findChildViewById searches below the root and never matches the root. A root of another
      // type fails here with ClassCastException.
      IndicatorWrapper indicator = (IndicatorWrapper) rootView;

      id = R.id.join;
      TextView join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.strip_path_view;
      StripPrefectView stripPathView = ViewBindings.findChildViewById(rootView, id);
      if (stripPathView == null) {
        break missingId;
      }

      return new FragmentExtensiveSpeakPracticeV3Binding((IndicatorWrapper) rootView, checkinView,
          container, binding_containerTitle, indicator, join, recyclerView, stripPathView);
    }
    // Example: if recycler_view is absent, id still equals R.id.recycler_view, and getResourceName
    // yields a package:id/recycler_view style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
