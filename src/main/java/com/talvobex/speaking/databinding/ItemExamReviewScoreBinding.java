/*
 * Binds the nine required children of the item_exam_review_score layout to fields on a
 * FrameLayout-rooted holder. They are two containers, a LottieAnimationView, an AppCompatImageView
 * and five TextViews. inflate feeds the inflated root to bind, which resolves every id in a fixed
 * order before calling the private constructor, so an instance never holds a missing view. Nothing
 * here sets visibility or text; the holder only exposes the views.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemExamReviewScoreBinding implements ViewBinding {
  /**
   * The root here is a FrameLayout, so getRoot returns that type and bind's cast requires the
   * layout root to be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout containerLoading;

  @NonNull
  public final FrameLayout containerScore;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView fluency;

  @NonNull
  public final TextView grammar;

  /**
   * Typed as LottieAnimationView from the Lottie library; bind throws ClassCastException if the
   * loading id belongs to another view type.
   */
  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final TextView overallScore;

  @NonNull
  public final AppCompatImageView retry;

  @NonNull
  public final TextView vocabulary;

  private ItemExamReviewScoreBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout containerLoading, @NonNull FrameLayout containerScore,
      @NonNull TextView detail, @NonNull TextView fluency, @NonNull TextView grammar,
      @NonNull LottieAnimationView loading, @NonNull TextView overallScore,
      @NonNull AppCompatImageView retry, @NonNull TextView vocabulary) {
    this.rootView = rootView;
    this.containerLoading = containerLoading;
    this.containerScore = containerScore;
    this.detail = detail;
    this.fluency = fluency;
    this.grammar = grammar;
    this.loading = loading;
    this.overallScore = overallScore;
    this.retry = retry;
    this.vocabulary = vocabulary;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamReviewScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamReviewScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root; attaching happens below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_exam_review_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamReviewScoreBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the error.
    int id;
    // The nine checks run in the order listed. With container_loading and retry both missing, id
    // still holds container_loading at the break, so that is the name reported.
    missingId: {
      id = ViewIds.container_loading;
      LinearLayout containerLoading = ViewBindings.findChildViewById(rootView, id);
      if (containerLoading == null) {
        break missingId;
      }

      id = ViewIds.container_score;
      FrameLayout containerScore = ViewBindings.findChildViewById(rootView, id);
      if (containerScore == null) {
        break missingId;
      }

      id = ViewIds.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = ViewIds.fluency;
      TextView fluency = ViewBindings.findChildViewById(rootView, id);
      if (fluency == null) {
        break missingId;
      }

      id = ViewIds.grammar;
      TextView grammar = ViewBindings.findChildViewById(rootView, id);
      if (grammar == null) {
        break missingId;
      }

      id = ViewIds.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.overall_score;
      TextView overallScore = ViewBindings.findChildViewById(rootView, id);
      if (overallScore == null) {
        break missingId;
      }

      id = ViewIds.retry;
      AppCompatImageView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = ViewIds.vocabulary;
      TextView vocabulary = ViewBindings.findChildViewById(rootView, id);
      if (vocabulary == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view; the FrameLayout cast fails with
      // ClassCastException for any other root type.
      return new ItemExamReviewScoreBinding((FrameLayout) rootView, containerLoading, containerScore,
          detail, fluency, grammar, loading, overallScore, retry, vocabulary);
    }
    // The id left in place by the break is turned into its resource name, so the message
    // identifies the missing child by name, not by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
