/*
 * Wraps the inflated title-bar layout of the speak practice screen in a holder. The holder keeps
 * the root ConstraintLayout and five required child views as final fields. Callers get an instance
 * from inflate, which inflates the layout resource and then calls bind, or they call bind directly
 * on a view tree that is already inflated. Both paths end in the private constructor, so every
 * field is set once and is non-null. If the layout lacks any looked-up id, bind throws instead of
 * returning a partial holder.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.review.fragment.speak.ui.SpeakProgressBar;

public final class LayoutExtensiveSpeakPracticeTitleBarPadBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, while the child views are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView progress;

  @NonNull
  public final SpeakProgressBar progressBar;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageView togglePad;

  private LayoutExtensiveSpeakPracticeTitleBarPadBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView progress, @NonNull SpeakProgressBar progressBar, @NonNull Space space,
      @NonNull TextView title, @NonNull AppCompatImageView togglePad) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressBar = progressBar;
    this.space = space;
    this.title = title;
    this.togglePad = togglePad;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveSpeakPracticeTitleBarPadBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveSpeakPracticeTitleBarPadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by addView below. The
    // parent is still passed so the inflater can build layout params from it.
    View root = inflater.inflate(R.layout.layout_extensive_speak_practice_title_bar_pad, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing id throws even though the view is already
    // attached to the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveSpeakPracticeTitleBarPadBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // Ids are checked in this fixed order and the first null stops the search. If several views
      // are absent, only the first one in this order is reported.
      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      SpeakProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle_pad;
      AppCompatImageView togglePad = ViewBindings.findChildViewById(rootView, id);
      if (togglePad == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new LayoutExtensiveSpeakPracticeTitleBarPadBinding((ConstraintLayout) rootView,
          progress, progressBar, space, title, togglePad);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
