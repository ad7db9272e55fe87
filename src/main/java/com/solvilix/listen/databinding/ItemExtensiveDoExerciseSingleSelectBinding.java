/*
 * Holds typed references to the thirteen required children of the
 * item_extensive_do_exercise_single_select layout under a ConstraintLayout root. These are five
 * WordSelectionViews (btnSelectA to btnSelectD and tvQuestion), four TextViews, a RadioGroup, a
 * LinearLayout, a SeeMoreView and a Barrier. inflate builds the tree and passes it to bind, which
 * looks up each ID in a fixed order, stops at the first miss, and otherwise builds the holder
 * through the private constructor. Callers use the public final fields and getRoot; none of them
 * is reassigned.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.review.widget.SeeMoreView;
import com.solvilix.listen.misc.cview.WordSelectionView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemExtensiveDoExerciseSingleSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WordSelectionView btnSelectA;

  @NonNull
  public final WordSelectionView btnSelectB;

  @NonNull
  public final WordSelectionView btnSelectC;

  @NonNull
  public final WordSelectionView btnSelectD;

  @NonNull
  public final LinearLayout llQuestionAnalysis;

  @NonNull
  public final SeeMoreView questionAnalysisContent;

  @NonNull
  public final RadioGroup singleRg;

  @NonNull
  public final TextView title;

  /**
   * This is a ConstraintLayout helper rather than visible content, yet bind still requires it.
   * Removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final TextView tvAnalysisTitle;

  @NonNull
  public final TextView tvGotoVip;

  @NonNull
  public final WordSelectionView tvQuestion;

  @NonNull
  public final TextView tvWatchQuestion;

  /**
   * Private, so instances come only from bind, which passes every argument non-null. The fields
   * therefore need no null checks.
   */
  private ItemExtensiveDoExerciseSingleSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull WordSelectionView btnSelectA, @NonNull WordSelectionView btnSelectB,
      @NonNull WordSelectionView btnSelectC, @NonNull WordSelectionView btnSelectD,
      @NonNull LinearLayout llQuestionAnalysis, @NonNull SeeMoreView questionAnalysisContent,
      @NonNull RadioGroup singleRg, @NonNull TextView title, @NonNull Barrier topBarrier,
      @NonNull TextView tvAnalysisTitle, @NonNull TextView tvGotoVip,
      @NonNull WordSelectionView tvQuestion, @NonNull TextView tvWatchQuestion) {
    this.rootView = rootView;
    this.btnSelectA = btnSelectA;
    this.btnSelectB = btnSelectB;
    this.btnSelectC = btnSelectC;
    this.btnSelectD = btnSelectD;
    this.llQuestionAnalysis = llQuestionAnalysis;
    this.questionAnalysisContent = questionAnalysisContent;
    this.singleRg = singleRg;
    this.title = title;
    this.topBarrier = topBarrier;
    this.tvAnalysisTitle = tvAnalysisTitle;
    this.tvGotoVip = tvGotoVip;
    this.tvQuestion = tvQuestion;
    this.tvWatchQuestion = tvWatchQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtensiveDoExerciseSingleSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtensiveDoExerciseSingleSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater only derives layout params from parent. The
    // root is added below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_extensive_do_exercise_single_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensiveDoExerciseSingleSelectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the exception names the
      // first one checked. For example, if both btn_selectC and tv_goto_vip are absent, id stops
      // at R.id.btn_selectC and tv_goto_vip is never looked up.
      id = R.id.btn_selectA;
      WordSelectionView btnSelectA = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectA == null) {
        break missingId;
      }

      id = R.id.btn_selectB;
      WordSelectionView btnSelectB = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectB == null) {
        break missingId;
      }

      id = R.id.btn_selectC;
      WordSelectionView btnSelectC = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectC == null) {
        break missingId;
      }

      id = R.id.btn_selectD;
      WordSelectionView btnSelectD = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectD == null) {
        break missingId;
      }

      id = R.id.ll_question_analysis;
      LinearLayout llQuestionAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (llQuestionAnalysis == null) {
        break missingId;
      }

      id = R.id.question_analysis_content;
      SeeMoreView questionAnalysisContent = ViewBindings.findChildViewById(rootView, id);
      if (questionAnalysisContent == null) {
        break missingId;
      }

      id = R.id.single_rg;
      RadioGroup singleRg = ViewBindings.findChildViewById(rootView, id);
      if (singleRg == null) {
        break missingId;
      }

      // R.id.title is the same constant used by the other exercise bindings, but each lookup
      // searches only its own rootView, so the view found here is this layout's child.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_barrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.tv_analysis_title;
      TextView tvAnalysisTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalysisTitle == null) {
        break missingId;
      }

      id = R.id.tv_goto_vip;
      TextView tvGotoVip = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoVip == null) {
        break missingId;
      }

      id = R.id.tv_question;
      WordSelectionView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_watch_question;
      TextView tvWatchQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchQuestion == null) {
        break missingId;
      }

      // The root cast happens only after all thirteen lookups succeed. A root that is not a
      // ConstraintLayout therefore yields ClassCastException here, not a missing-view error.
      return new ItemExtensiveDoExerciseSingleSelectBinding((ConstraintLayout) rootView, btnSelectA,
          btnSelectB, btnSelectC, btnSelectD, llQuestionAnalysis, questionAnalysisContent,
          singleRg, title, topBarrier, tvAnalysisTitle, tvGotoVip, tvQuestion, tvWatchQuestion);
    }
    // Reached only through a break, with id holding the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
