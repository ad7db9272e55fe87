/*
 * Binds the spell-practice control bar layout to typed fields. inflate builds the view tree from
 * the layout resource and passes its root to bind, which finds two check boxes and four image
 * views under it and hands them to the private constructor. Fields are final and set once, and
 * bind throws rather than return a partly filled object when any child is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutListenPracticeSpellControlBarV2Binding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the given view to ConstraintLayout, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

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

  @NonNull
  public final ImageView ivTip;

  private LayoutListenPracticeSpellControlBarV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbPlay, @NonNull AppCompatCheckBox cbTranslate,
      @NonNull ImageView ivNext, @NonNull ImageView ivNoTranslate, @NonNull ImageView ivPrev,
      @NonNull ImageView ivTip) {
    this.rootView = rootView;
    this.cbPlay = cbPlay;
    this.cbTranslate = cbTranslate;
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
  public static LayoutListenPracticeSpellControlBarV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenPracticeSpellControlBarV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here even when attaching is asked for, so the parent only
    // supplies layout parameters; the addView below does the attaching, and with a null parent and
    // attachToParent true that call throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_listen_practice_spell_control_bar_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenPracticeSpellControlBarV2Binding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.cb_play;
      // Lookups run in field order and stop at the first miss, so if both iv_next and iv_tip are
      // absent only iv_next is named in the error.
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

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      return new LayoutListenPracticeSpellControlBarV2Binding((ConstraintLayout) rootView, cbPlay,
          cbTranslate, ivNext, ivNoTranslate, ivPrev, ivTip);
    }
    // id still holds the last id tried, which is the one that was not found; getResourceName turns
    // it into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
