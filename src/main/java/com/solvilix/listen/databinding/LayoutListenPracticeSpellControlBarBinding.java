/*
 * Binds the layout_listen_practice_spell_control_bar layout, exposing two AppCompatCheckBoxes,
 * cbPlay and cbTranslate, and four ImageViews, ivNext, ivNoTranslate, ivPrev and ivTip. It also
 * exposes the ConstraintLayout root under a second name, containerControl. Both inflate overloads
 * end in bind, which finds the six child views, reuses the root for containerControl, and builds
 * the binding only when all are present.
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

public final class LayoutListenPracticeSpellControlBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbPlay;

  @NonNull
  public final AppCompatCheckBox cbTranslate;

  /**
   * Refers to the same object as rootView; it is the layout's root, not one of its children.
   */
  @NonNull
  public final ConstraintLayout containerControl;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivNoTranslate;

  @NonNull
  public final ImageView ivPrev;

  @NonNull
  public final ImageView ivTip;

  private LayoutListenPracticeSpellControlBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbPlay, @NonNull AppCompatCheckBox cbTranslate,
      @NonNull ConstraintLayout containerControl, @NonNull ImageView ivNext,
      @NonNull ImageView ivNoTranslate, @NonNull ImageView ivPrev, @NonNull ImageView ivTip) {
    this.rootView = rootView;
    this.cbPlay = cbPlay;
    this.cbTranslate = cbTranslate;
    this.containerControl = containerControl;
    this.ivNext = ivNext;
    this.ivNoTranslate = ivNoTranslate;
    this.ivPrev = ivPrev;
    this.ivTip = ivTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenPracticeSpellControlBarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenPracticeSpellControlBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns this layout's root and not the parent.
    // attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_listen_practice_spell_control_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenPracticeSpellControlBarBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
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

      // containerControl is taken from the root rather than looked up, since findChildViewById
      // searches only the views beneath the one it is given and would not match the root's own ID.
      // No id is set for it, so a missing-view error never names it. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the ImageView lookups.
      ConstraintLayout containerControl = (ConstraintLayout) rootView;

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

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      // rootView and containerControl receive the same object, so getRoot() and containerControl
      // return the same view.
      return new LayoutListenPracticeSpellControlBarBinding((ConstraintLayout) rootView, cbPlay,
          cbTranslate, containerControl, ivNext, ivNoTranslate, ivPrev, ivTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
