/*
 * Inflates dialog_score and binds its ConstraintLayout root, a close ImageView and seven
 * TextViews. They are an overall score and fluency, grammar and vocabulary fields, each of the
 * three with a matching detail view. Both inflate overloads feed their freshly inflated tree into
 * bind. bind resolves the children one by one and throws a NullPointerException naming the first
 * ID it cannot find. The root is also exposed as containerRoot, so getRoot() and containerRoot
 * return the same object.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;
import app.ids.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Same object as rootView; it is filled by casting the root, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout containerRoot;

  @NonNull
  public final TextView fluency;

  @NonNull
  public final TextView fluencyDetail;

  @NonNull
  public final TextView grammar;

  @NonNull
  public final TextView grammarDetail;

  @NonNull
  public final TextView overallScore;

  @NonNull
  public final TextView vocabulary;

  @NonNull
  public final TextView vocabularyDetail;

  private DialogScoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ConstraintLayout containerRoot, @NonNull TextView fluency,
      @NonNull TextView fluencyDetail, @NonNull TextView grammar, @NonNull TextView grammarDetail,
      @NonNull TextView overallScore, @NonNull TextView vocabulary,
      @NonNull TextView vocabularyDetail) {
    this.rootView = rootView;
    this.close = close;
    this.containerRoot = containerRoot;
    this.fluency = fluency;
    this.fluencyDetail = fluencyDetail;
    this.grammar = grammar;
    this.grammarDetail = grammarDetail;
    this.overallScore = overallScore;
    this.vocabulary = vocabulary;
    this.vocabularyDetail = vocabularyDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout parameters, and attachToParent
    // is honoured by the addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was missing.
      id = ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // containerRoot comes from casting the root because ViewBindings.findChildViewById skips the
      // view it is given and only searches below it; the cast throws ClassCastException if the
      // root is some other type.
      ConstraintLayout containerRoot = (ConstraintLayout) rootView;

      id = ViewIds.fluency;
      TextView fluency = ViewBindings.findChildViewById(rootView, id);
      if (fluency == null) {
        break missingId;
      }

      id = ViewIds.fluency_detail;
      TextView fluencyDetail = ViewBindings.findChildViewById(rootView, id);
      if (fluencyDetail == null) {
        break missingId;
      }

      id = ViewIds.grammar;
      TextView grammar = ViewBindings.findChildViewById(rootView, id);
      if (grammar == null) {
        break missingId;
      }

      id = ViewIds.grammar_detail;
      TextView grammarDetail = ViewBindings.findChildViewById(rootView, id);
      if (grammarDetail == null) {
        break missingId;
      }

      id = ViewIds.overall_score;
      TextView overallScore = ViewBindings.findChildViewById(rootView, id);
      if (overallScore == null) {
        break missingId;
      }

      id = ViewIds.vocabulary;
      TextView vocabulary = ViewBindings.findChildViewById(rootView, id);
      if (vocabulary == null) {
        break missingId;
      }

      id = ViewIds.vocabulary_detail;
      TextView vocabularyDetail = ViewBindings.findChildViewById(rootView, id);
      if (vocabularyDetail == null) {
        break missingId;
      }

      // rootView is cast again here, giving the same reference already held in containerRoot.
      return new DialogScoreBinding((ConstraintLayout) rootView, close, containerRoot, fluency,
          fluencyDetail, grammar, grammarDetail, overallScore, vocabulary, vocabularyDetail);
    }
    // At this point id holds whichever ID failed. For example, if fluency, fluency_detail and
    // grammar were found but grammar_detail was not, the message names grammar_detail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
