/*
 * Holds typed references to the views of the fragment_extensive_speak_practice_v2 layout, rooted
 * at an IndicatorWrapper. inflate() inflates and optionally attaches the layout, then defers to
 * bind(). bind() finds checkin_view, container, container_title, join and recycler_view in order.
 * It binds the title include separately and uses the root itself as the indicator. If an id is not
 * found, bind() throws a NullPointerException naming the first one missing.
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

public final class FragmentExtensiveSpeakPracticeV2Binding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final ExtensiveCheckinView checkinView;

  /**
   * The container field requires the view with id container to be a RelativeLayout; any other type
   * fails the cast in bind.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LayoutExtensiveSpeakPracticeTitleBarV2Binding containerTitle;

  /**
   * indicator holds the root object itself, so it is identical to what getRoot() returns.
   */
  @NonNull
  public final IndicatorWrapper indicator;

  @NonNull
  public final TextView join;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentExtensiveSpeakPracticeV2Binding(@NonNull IndicatorWrapper rootView,
      @NonNull ExtensiveCheckinView checkinView, @NonNull RelativeLayout container,
      @NonNull LayoutExtensiveSpeakPracticeTitleBarV2Binding containerTitle,
      @NonNull IndicatorWrapper indicator, @NonNull TextView join,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.checkinView = checkinView;
    this.container = container;
    this.containerTitle = containerTitle;
    this.indicator = indicator;
    this.join = join;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtensiveSpeakPracticeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtensiveSpeakPracticeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToRoot stays false and attaching is handled
    // right after.
    View root = inflater.inflate(R.layout.fragment_extensive_speak_practice_v2, parent, false);
    // Passing attachToParent as true with a null parent fails, since addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtensiveSpeakPracticeV2Binding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // A null result ends the block early with id still set, so the first absent view in lookup
    // order, starting at checkin_view, is the one named.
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
      View containerTitle = ViewBindings.findChildViewById(rootView, id);
      if (containerTitle == null) {
        break missingId;
      }
      LayoutExtensiveSpeakPracticeTitleBarV2Binding binding_containerTitle = LayoutExtensiveSpeakPracticeTitleBarV2Binding.bind(containerTitle);

      // The root carries the indicator role, so it is cast rather than searched for, because
      // findChildViewById looks only at descendants. A non-IndicatorWrapper root fails here with
      // ClassCastException, before join and recycler_view are checked.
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

      return new FragmentExtensiveSpeakPracticeV2Binding((IndicatorWrapper) rootView, checkinView,
          container, binding_containerTitle, indicator, join, recyclerView);
    }
    // Only reached after a break; getResourceName supplies the package:type/entry name shown in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
