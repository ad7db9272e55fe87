/*
 * Wraps the confirm-dialog layout so callers reach its two text buttons, check box, content and
 * title texts, dividers and background view through typed fields instead of repeated id lookups.
 * Either inflate overload ends in bind. bind resolves every required child once. It then either
 * returns a fully populated instance or throws, naming the first child it could not find.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

/**
 * All fields are set once in the private constructor, so the only way to obtain an instance is
 * through inflate or bind, after the missing-view checks.
 */
public final class LayoutDialogConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView content;

  @NonNull
  public final ConstraintLayout layoutGuide;

  @NonNull
  public final View lineHorizontalDivider;

  @NonNull
  public final View lineVerticalDivider;

  @NonNull
  public final TextView title;

  @NonNull
  public final View viewBg;

  private LayoutDialogConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLeft,
      @NonNull TextView btnRight, @NonNull CheckBox checkBox, @NonNull TextView content,
      @NonNull ConstraintLayout layoutGuide, @NonNull View lineHorizontalDivider,
      @NonNull View lineVerticalDivider, @NonNull TextView title, @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.checkBox = checkBox;
    this.content = content;
    this.layoutGuide = layoutGuide;
    this.lineHorizontalDivider = lineHorizontalDivider;
    this.lineVerticalDivider = lineVerticalDivider;
    this.title = title;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned view is the layout root rather
    // than the parent. The parent is still passed so the root's layout params can be derived from
    // it.
    View root = inflater.inflate(R.layout.layout_dialog_confirm, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break out of this block leaves id
    // holding the first missing view. For example, if btn_right and title are both absent, the
    // error names btn_right.
    missingId: {
      id = R.id.btn_left;
      TextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // layoutGuide is not looked up. It is the root itself cast to ConstraintLayout, so it and
      // getRoot() are the same object, and a root of another type throws ClassCastException here.
      ConstraintLayout layoutGuide = (ConstraintLayout) rootView;

      id = R.id.line_horizontal_divider;
      View lineHorizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineHorizontalDivider == null) {
        break missingId;
      }

      id = R.id.line_vertical_divider;
      View lineVerticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineVerticalDivider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new LayoutDialogConfirmBinding((ConstraintLayout) rootView, btnLeft, btnRight,
          checkBox, content, layoutGuide, lineHorizontalDivider, lineVerticalDivider, title, viewBg
      );
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
