/*
 * Wraps biz_layout_issue_example: a LinearLayout root with form and title containers, an indicator
 * image, a CancelableRadioGroup, four CancelableRadioButton options and an input area. inflate
 * builds the tree and calls bind, which resolves nine ids one after another below the root. The
 * input area is stored as its own LayoutIssueInputAreaBinding rather than as a raw view. Every
 * field is final and is set once in the private constructor, so the object is a fixed set of
 * handles callers use to read and drive the form.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.misc.issue.CancelableRadioButton;
import com.solvilix.biz.misc.issue.CancelableRadioGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.R;

public final class BizLayoutIssueExampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final ImageView indicator;

  /**
   * Nested binding built from the view found at input_area_container; callers reach the input
   * area's children through this object rather than through a view.
   */
  @NonNull
  public final LayoutIssueInputAreaBinding inputAreaContainer;

  @NonNull
  public final CancelableRadioButton other;

  @NonNull
  public final CancelableRadioButton pronunciationIssue;

  @NonNull
  public final CancelableRadioGroup radioGroup;

  @NonNull
  public final CancelableRadioButton spellingOrGrammarIssue;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final CancelableRadioButton transitionIssue;

  /**
   * Private so instances only come from bind, after every required view has been found.
   */
  private BizLayoutIssueExampleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout formContainer, @NonNull ImageView indicator,
      @NonNull LayoutIssueInputAreaBinding inputAreaContainer,
      @NonNull CancelableRadioButton other, @NonNull CancelableRadioButton pronunciationIssue,
      @NonNull CancelableRadioGroup radioGroup,
      @NonNull CancelableRadioButton spellingOrGrammarIssue,
      @NonNull FrameLayout titleContainer, @NonNull CancelableRadioButton transitionIssue) {
    this.rootView = rootView;
    this.formContainer = formContainer;
    this.indicator = indicator;
    this.inputAreaContainer = inputAreaContainer;
    this.other = other;
    this.pronunciationIssue = pronunciationIssue;
    this.radioGroup = radioGroup;
    this.spellingOrGrammarIssue = spellingOrGrammarIssue;
    this.titleContainer = titleContainer;
    this.transitionIssue = transitionIssue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutIssueExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutIssueExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here and not by the inflater; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.biz_layout_issue_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutIssueExampleBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id of the view that was not found.
    int id;
    // Lookups run in alphabetical order of field name, and the first null exits the block. For
    // example, if other and radio_group are both missing, other is reported, since it is checked
    // first.
    missingId: {
      id = R.id.form_container;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.input_area_container;
      // Kept as a plain View because it is only passed to the nested binding and not stored
      // itself.
      View inputAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputAreaContainer == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found. If it throws, none of the later
      // lookups from other onward happen.
      LayoutIssueInputAreaBinding binding_inputAreaContainer = LayoutIssueInputAreaBinding.bind(inputAreaContainer);

      id = R.id.other;
      CancelableRadioButton other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.pronunciation_issue;
      CancelableRadioButton pronunciationIssue = ViewBindings.findChildViewById(rootView, id);
      if (pronunciationIssue == null) {
        break missingId;
      }

      id = R.id.radio_group;
      CancelableRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.spelling_or_grammar_issue;
      CancelableRadioButton spellingOrGrammarIssue = ViewBindings.findChildViewById(rootView, id);
      if (spellingOrGrammarIssue == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.transition_issue;
      CancelableRadioButton transitionIssue = ViewBindings.findChildViewById(rootView, id);
      if (transitionIssue == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException unless the
      // root is a LinearLayout.
      return new BizLayoutIssueExampleBinding((LinearLayout) rootView, formContainer, indicator,
          binding_inputAreaContainer, other, pronunciationIssue, radioGroup,
          spellingOrGrammarIssue, titleContainer, transitionIssue);
    }
    // The resource name of the first missing id becomes the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
