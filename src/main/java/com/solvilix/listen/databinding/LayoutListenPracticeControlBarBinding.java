/*
 * Gives typed access to layout_listen_practice_control_bar: a ConstraintLayout root holding three
 * AppCompatCheckBoxes and three platform ImageViews. inflate reads the layout and passes its root
 * to bind. bind looks up each of the six children by id in declaration order and builds the object
 * through the private constructor only when all are found; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutListenPracticeControlBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbDisplay;

  @NonNull
  public final AppCompatCheckBox cbPlay;

  @NonNull
  public final AppCompatCheckBox cbTranslate;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivNoTranslate;

  @NonNull
  public final ImageView ivPrev;

  /**
   * Private, so every instance comes from bind with all six views already found.
   */
  private LayoutListenPracticeControlBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbDisplay, @NonNull AppCompatCheckBox cbPlay,
      @NonNull AppCompatCheckBox cbTranslate, @NonNull ImageView ivNext,
      @NonNull ImageView ivNoTranslate, @NonNull ImageView ivPrev) {
    this.rootView = rootView;
    this.cbDisplay = cbDisplay;
    this.cbPlay = cbPlay;
    this.cbTranslate = cbTranslate;
    this.ivNext = ivNext;
    this.ivNoTranslate = ivNoTranslate;
    this.ivPrev = ivPrev;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenPracticeControlBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenPracticeControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the returned view is the layout's own root, which bind expects;
    // attaching, if requested, happens just below.
    View root = inflater.inflate(R.layout.layout_listen_practice_control_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenPracticeControlBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cb_display;
      // The generic lookup casts to AppCompatCheckBox at this assignment, so a view with this id
      // but of another class throws ClassCastException instead of breaking.
      AppCompatCheckBox cbDisplay = ViewBindings.findChildViewById(rootView, id);
      if (cbDisplay == null) {
        break missingId;
      }

      id = R.id.cb_play;
      AppCompatCheckBox cbPlay = ViewBindings.findChildViewById(rootView, id);
      if (cbPlay == null) {
        break missingId;
      }

      id = R.id.cb_translate;
      AppCompatCheckBox cbTranslate = ViewBindings.findChildViewById(rootView, id);
      if (cbTranslate == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_no_translate;
      ImageView ivNoTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ivNoTranslate == null) {
        break missingId;
      }

      id = R.id.iv_prev;
      ImageView ivPrev = ViewBindings.findChildViewById(rootView, id);
      if (ivPrev == null) {
        break missingId;
      }

      return new LayoutListenPracticeControlBarBinding((ConstraintLayout) rootView, cbDisplay,
          cbPlay, cbTranslate, ivNext, ivNoTranslate, ivPrev);
    }
    // For example, if iv_no_translate is missing, the four lookups before it succeed and the break
    // leaves id = R.id.iv_no_translate, so the message ends with id/iv_no_translate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
