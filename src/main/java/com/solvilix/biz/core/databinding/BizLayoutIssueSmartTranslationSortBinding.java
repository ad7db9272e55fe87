/*
 * Wraps biz_layout_issue_smart_translation_sort: a LinearLayout root with form and title
 * containers, an indicator image, a CancelableRadioGroup, a single smartTranslationSortIssue
 * CancelableRadioButton and an input area. inflate builds the tree and passes it to bind, which
 * checks six ids in turn. The input area is exposed as a nested LayoutIssueInputAreaBinding, built
 * during the same pass, rather than as a plain view.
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

public final class BizLayoutIssueSmartTranslationSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final ImageView indicator;

  /**
   * Built from the input_area_container view inside bind; it gives access to the input area's own
   * children.
   */
  @NonNull
  public final LayoutIssueInputAreaBinding inputAreaContainer;

  @NonNull
  public final CancelableRadioGroup radioGroup;

  /**
   * The only option button in this layout, found by its own id rather than through radioGroup.
   */
  @NonNull
  public final CancelableRadioButton smartTranslationSortIssue;

  @NonNull
  public final FrameLayout titleContainer;

  private BizLayoutIssueSmartTranslationSortBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout formContainer, @NonNull ImageView indicator,
      @NonNull LayoutIssueInputAreaBinding inputAreaContainer,
      @NonNull CancelableRadioGroup radioGroup,
      @NonNull CancelableRadioButton smartTranslationSortIssue,
      @NonNull FrameLayout titleContainer) {
    this.rootView = rootView;
    this.formContainer = formContainer;
    this.indicator = indicator;
    this.inputAreaContainer = inputAreaContainer;
    this.radioGroup = radioGroup;
    this.smartTranslationSortIssue = smartTranslationSortIssue;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutIssueSmartTranslationSortBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutIssueSmartTranslationSortBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent only providing layout params; it is attached below only on
    // request, and then parent must not be null.
    View root = inflater.inflate(R.layout.biz_layout_issue_smart_translation_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutIssueSmartTranslationSortBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id of the view that was not found.
    int id;
    // Six ids are checked in alphabetical order, and the first null stops the search. For example,
    // with radio_group missing, form_container, indicator and the input area are found first, then
    // radio_group is reported.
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
      // Held as a plain View only long enough to build the nested binding.
      View inputAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputAreaContainer == null) {
        break missingId;
      }
      // Runs before radio_group and the later ids are checked; if it throws, those lookups are
      // skipped.
      LayoutIssueInputAreaBinding binding_inputAreaContainer = LayoutIssueInputAreaBinding.bind(inputAreaContainer);

      id = R.id.radio_group;
      CancelableRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.smart_translation_sort_issue;
      CancelableRadioButton smartTranslationSortIssue = ViewBindings.findChildViewById(rootView, id);
      if (smartTranslationSortIssue == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout; it is reached only
      // when all six views were found.
      return new BizLayoutIssueSmartTranslationSortBinding((LinearLayout) rootView, formContainer,
          indicator, binding_inputAreaContainer, radioGroup, smartTranslationSortIssue,
          titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
