/*
 * Wraps the dialog_newer_guide_content layout and exposes its ten child views as final fields, so
 * callers reach them without lookups of their own. Callers start from an inflate overload or from
 * bind; inflate builds the view tree from the layout resource and hands its root to bind. bind
 * finds every child by id and only then calls the private constructor, so a binding object exists
 * only when all ten views were found; the first absent id ends the call with a
 * NullPointerException naming it.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class DialogNewerGuideContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDoubleTap;

  @NonNull
  public final ImageView ivHoldTap;

  @NonNull
  public final ImageView ivSingleTap;

  @NonNull
  public final LinearLayout llDoubleTap;

  @NonNull
  public final LinearLayout llHoldTap;

  @NonNull
  public final LinearLayout llSingleTap;

  /**
   * Typed as a plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View stubCrossLearningNeedBuy;

  @NonNull
  public final TextView tvIknow;

  @NonNull
  public final TextView tvNoteContent;

  @NonNull
  public final TextView tvNoteTitle;

  /**
   * Private, so instances come only from bind after every lookup succeeded; it only stores the
   * references.
   */
  private DialogNewerGuideContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDoubleTap, @NonNull ImageView ivHoldTap, @NonNull ImageView ivSingleTap,
      @NonNull LinearLayout llDoubleTap, @NonNull LinearLayout llHoldTap,
      @NonNull LinearLayout llSingleTap, @NonNull View stubCrossLearningNeedBuy,
      @NonNull TextView tvIknow, @NonNull TextView tvNoteContent, @NonNull TextView tvNoteTitle) {
    this.rootView = rootView;
    this.ivDoubleTap = ivDoubleTap;
    this.ivHoldTap = ivHoldTap;
    this.ivSingleTap = ivSingleTap;
    this.llDoubleTap = llDoubleTap;
    this.llHoldTap = llHoldTap;
    this.llSingleTap = llSingleTap;
    this.stubCrossLearningNeedBuy = stubCrossLearningNeedBuy;
    this.tvIknow = tvIknow;
    this.tvNoteContent = tvNoteContent;
    this.tvNoteTitle = tvNoteTitle;
  }

  /**
   * Returns the same root view given to bind, typed as ConstraintLayout because bind casts it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * and is left detached.
   */
  @NonNull
  public static DialogNewerGuideContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only so the root's layout params are built for that container,
   * while attaching is done by addView below. When attachToParent is true, parent must be non-null
   * or addView throws a NullPointerException.
   */
  @NonNull
  public static DialogNewerGuideContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_newer_guide_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up in a fixed order among rootView's descendants, and the first lookup that
   * returns null breaks out of the labeled block with id still naming it, skipping the
   * constructor. For example, if iv_double_tap exists but iv_hold_tap does not, id ends as
   * R.id.iv_hold_tap and the remaining eight lookups never run.
   */
  @NonNull
  public static DialogNewerGuideContentBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.iv_double_tap;
      ImageView ivDoubleTap = ViewBindings.findChildViewById(rootView, id);
      if (ivDoubleTap == null) {
        break missingId;
      }

      id = R.id.iv_hold_tap;
      ImageView ivHoldTap = ViewBindings.findChildViewById(rootView, id);
      if (ivHoldTap == null) {
        break missingId;
      }

      id = R.id.iv_single_tap;
      ImageView ivSingleTap = ViewBindings.findChildViewById(rootView, id);
      if (ivSingleTap == null) {
        break missingId;
      }

      id = R.id.ll_double_tap;
      LinearLayout llDoubleTap = ViewBindings.findChildViewById(rootView, id);
      if (llDoubleTap == null) {
        break missingId;
      }

      id = R.id.ll_hold_tap;
      LinearLayout llHoldTap = ViewBindings.findChildViewById(rootView, id);
      if (llHoldTap == null) {
        break missingId;
      }

      id = R.id.ll_single_tap;
      LinearLayout llSingleTap = ViewBindings.findChildViewById(rootView, id);
      if (llSingleTap == null) {
        break missingId;
      }

      id = R.id.stub_cross_learning_need_buy;
      View stubCrossLearningNeedBuy = ViewBindings.findChildViewById(rootView, id);
      if (stubCrossLearningNeedBuy == null) {
        break missingId;
      }

      id = R.id.tv_iknow;
      TextView tvIknow = ViewBindings.findChildViewById(rootView, id);
      if (tvIknow == null) {
        break missingId;
      }

      id = R.id.tv_note_content;
      TextView tvNoteContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteContent == null) {
        break missingId;
      }

      id = R.id.tv_note_title;
      TextView tvNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DialogNewerGuideContentBinding((ConstraintLayout) rootView, ivDoubleTap, ivHoldTap,
          ivSingleTap, llDoubleTap, llHoldTap, llSingleTap, stubCrossLearningNeedBuy, tvIknow,
          tvNoteContent, tvNoteTitle);
    }
    // Turns the id into its full resource name, such as "com.solvilix.listen:id/tv_iknow", so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
