/*
 * Holds typed references to the views of the fragment_extensive_speak_practice layout, whose root
 * is an IndicatorWrapper. inflate() inflates and optionally attaches the layout, then calls
 * bind(). bind() resolves checkin_view, container_title, join, recycler_view and up in that order.
 * It wraps the title include in its own binding and reuses the root as the indicator field. A
 * missing id produces a NullPointerException naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.home.main.thiz.cview.ExtensiveCheckinView;

public final class FragmentExtensiveSpeakPracticeBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final ExtensiveCheckinView checkinView;

  @NonNull
  public final LayoutExtensiveSpeakPracticeTitleBarV2Binding containerTitle;

  /**
   * indicator and the root are the same object, so getRoot() and this field return one view.
   */
  @NonNull
  public final IndicatorWrapper indicator;

  @NonNull
  public final TextView join;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is android.widget.ImageView, unlike some other bindings in this package that use a custom
   * ImageView class.
   */
  @NonNull
  public final ImageView up;

  private FragmentExtensiveSpeakPracticeBinding(@NonNull IndicatorWrapper rootView,
      @NonNull ExtensiveCheckinView checkinView,
      @NonNull LayoutExtensiveSpeakPracticeTitleBarV2Binding containerTitle,
      @NonNull IndicatorWrapper indicator, @NonNull TextView join,
      @NonNull RecyclerView recyclerView, @NonNull ImageView up) {
    this.rootView = rootView;
    this.checkinView = checkinView;
    this.containerTitle = containerTitle;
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
  public static FragmentExtensiveSpeakPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtensiveSpeakPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; whether to attach is decided separately just
    // below.
    View root = inflater.inflate(R.layout.fragment_extensive_speak_practice, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtensiveSpeakPracticeBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Any null lookup breaks out here with id left on that lookup. Because checkin_view comes
    // first, it is the one reported if several views are absent.
    missingId: {
      id = R.id.checkin_view;
      ExtensiveCheckinView checkinView = ViewBindings.findChildViewById(rootView, id);
      if (checkinView == null) {
        break missingId;
      }

      id = R.id.container_title;
      View containerTitle = ViewBindings.findChildViewById(rootView, id);
      if (containerTitle == null) {
        break missingId;
      }
      LayoutExtensiveSpeakPracticeTitleBarV2Binding binding_containerTitle = LayoutExtensiveSpeakPracticeTitleBarV2Binding.bind(containerTitle);

      // No lookup is done for the indicator, because findChildViewById searches only below
      // rootView. This cast runs before join is checked, so a root of the wrong type throws
      // ClassCastException even if later ids are also absent.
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

      id = R.id.up;
      ImageView up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      return new FragmentExtensiveSpeakPracticeBinding((IndicatorWrapper) rootView, checkinView,
          binding_containerTitle, indicator, join, recyclerView, up);
    }
    // Reached only on a break; the numeric id is turned into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
