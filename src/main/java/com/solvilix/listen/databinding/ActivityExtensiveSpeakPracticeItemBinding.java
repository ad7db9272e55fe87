/*
 * Binds the views of activity_extensive_speak_practice_item to typed fields under a BorderLayout
 * root. inflate builds the tree detached and passes it to bind. bind resolves thirteen child ids
 * in declaration order, then either returns a complete binding or throws naming the first id not
 * found. Two of the fields are ConstraintLayout Group helpers, and tvEn is a WordSelectionView;
 * every field is final and non-null once construction succeeds.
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
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.solvilix.biz.wg.base.uicomponents.border.BorderLayout;
import com.solvilix.listen.R;
import com.solvilix.listen.misc.cview.WordSelectionView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityExtensiveSpeakPracticeItemBinding implements ViewBinding {
  @NonNull
  private final BorderLayout rootView;

  /**
   * A BorderLayout separate from the root; bind finds it by the id fl_next among the root's
   * descendants, never by casting the root.
   */
  @NonNull
  public final BorderLayout flNext;

  /**
   * Group is a ConstraintLayout helper, yet it is still required here, so a layout without
   * group_bottom makes bind throw.
   */
  @NonNull
  public final Group groupBottom;

  @NonNull
  public final Group groupScore;

  @NonNull
  public final ImageView ivRecognizing;

  @NonNull
  public final LinearLayout llGotoBuyVip;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final TextView tvCn;

  @NonNull
  public final WordSelectionView tvEn;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPos;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvScoreLabel;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private; bind calls it only after all thirteen lookups have returned non-null views.
   */
  private ActivityExtensiveSpeakPracticeItemBinding(@NonNull BorderLayout rootView,
      @NonNull BorderLayout flNext, @NonNull Group groupBottom, @NonNull Group groupScore,
      @NonNull ImageView ivRecognizing, @NonNull LinearLayout llGotoBuyVip,
      @NonNull NestedScrollView nsv, @NonNull TextView tvCn, @NonNull WordSelectionView tvEn,
      @NonNull TextView tvNext, @NonNull TextView tvPos, @NonNull TextView tvScore,
      @NonNull TextView tvScoreLabel, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.flNext = flNext;
    this.groupBottom = groupBottom;
    this.groupScore = groupScore;
    this.ivRecognizing = ivRecognizing;
    this.llGotoBuyVip = llGotoBuyVip;
    this.nsv = nsv;
    this.tvCn = tvCn;
    this.tvEn = tvEn;
    this.tvNext = tvNext;
    this.tvPos = tvPos;
    this.tvScore = tvScore;
    this.tvScoreLabel = tvScoreLabel;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public BorderLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtensiveSpeakPracticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtensiveSpeakPracticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached; the parent, when given, only supplies layout params
    // until the optional addView below.
    View root = inflater.inflate(R.layout.activity_extensive_speak_practice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtensiveSpeakPracticeItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // findChildViewById looks only at the root's descendants, so fl_next must be a nested view;
      // giving the root itself this id would not satisfy the lookup.
      id = R.id.fl_next;
      BorderLayout flNext = ViewBindings.findChildViewById(rootView, id);
      if (flNext == null) {
        break missingId;
      }

      id = R.id.group_bottom;
      // findChildViewById returns a generic type, so a view of another class under group_bottom
      // fails with ClassCastException at this assignment rather than leading to the break.
      Group groupBottom = ViewBindings.findChildViewById(rootView, id);
      if (groupBottom == null) {
        break missingId;
      }

      id = R.id.group_score;
      Group groupScore = ViewBindings.findChildViewById(rootView, id);
      if (groupScore == null) {
        break missingId;
      }

      id = R.id.iv_recognizing;
      ImageView ivRecognizing = ViewBindings.findChildViewById(rootView, id);
      if (ivRecognizing == null) {
        break missingId;
      }

      id = R.id.ll_goto_buy_vip;
      LinearLayout llGotoBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (llGotoBuyVip == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.tv_cn;
      TextView tvCn = ViewBindings.findChildViewById(rootView, id);
      if (tvCn == null) {
        break missingId;
      }

      id = R.id.tv_en;
      // tv_en is typed as WordSelectionView, so the layout must use that class for this id or the
      // assignment throws ClassCastException.
      WordSelectionView tvEn = ViewBindings.findChildViewById(rootView, id);
      if (tvEn == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_pos;
      TextView tvPos = ViewBindings.findChildViewById(rootView, id);
      if (tvPos == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_score_label;
      TextView tvScoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreLabel == null) {
        break missingId;
      }

      // Last lookup: only when tv_total is also found do all thirteen checks pass and the
      // constructor run.
      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The root is cast to BorderLayout here; a different root type throws ClassCastException
      // even after every child was found.
      return new ActivityExtensiveSpeakPracticeItemBinding((BorderLayout) rootView, flNext,
          groupBottom, groupScore, ivRecognizing, llGotoBuyVip, nsv, tvCn, tvEn, tvNext, tvPos,
          tvScore, tvScoreLabel, tvTotal);
    }
    // Reached only via a break, with id still holding the failed lookup, for example nsv when the
    // first five views exist. getResourceName expands it to its package:id/nsv form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
