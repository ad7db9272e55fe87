/*
 * Wraps biz_layout_issue_report: a LinearLayout root with form and title containers, an indicator
 * image, a CancelableRadioGroup and five CancelableRadioButton options. inflate creates the view
 * tree and delegates to bind. bind finds each child by id and returns a fully populated instance,
 * or throws NullPointerException naming the first view it could not find. No nested binding is
 * involved, so every public field is a direct view reference.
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

public final class BizLayoutIssueReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout formContainer;

  /**
   * One of the five option buttons, alongside minor, other, spam and vioAndPorn; each is looked up
   * independently by id.
   */
  @NonNull
  public final CancelableRadioButton illegal;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final CancelableRadioButton minor;

  @NonNull
  public final CancelableRadioButton other;

  @NonNull
  public final CancelableRadioGroup radioGroup;

  @NonNull
  public final CancelableRadioButton spam;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final CancelableRadioButton vioAndPorn;

  /**
   * Private, so a caller gets an instance only through bind, with all nine views already verified
   * non-null.
   */
  private BizLayoutIssueReportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout formContainer, @NonNull CancelableRadioButton illegal,
      @NonNull ImageView indicator, @NonNull CancelableRadioButton minor,
      @NonNull CancelableRadioButton other, @NonNull CancelableRadioGroup radioGroup,
      @NonNull CancelableRadioButton spam, @NonNull FrameLayout titleContainer,
      @NonNull CancelableRadioButton vioAndPorn) {
    this.rootView = rootView;
    this.formContainer = formContainer;
    this.illegal = illegal;
    this.indicator = indicator;
    this.minor = minor;
    this.other = other;
    this.radioGroup = radioGroup;
    this.spam = spam;
    this.titleContainer = titleContainer;
    this.vioAndPorn = vioAndPorn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutIssueReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutIssueReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only supplies parent's layout params; attaching happens below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.biz_layout_issue_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutIssueReportBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id of the view that was not found.
    int id;
    // Nine ids are checked in alphabetical order of field name. For example, if only vio_and_porn
    // is absent, all eight earlier lookups succeed and the message names vio_and_porn.
    missingId: {
      id = R.id.form_container;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.illegal;
      CancelableRadioButton illegal = ViewBindings.findChildViewById(rootView, id);
      if (illegal == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.minor;
      CancelableRadioButton minor = ViewBindings.findChildViewById(rootView, id);
      if (minor == null) {
        break missingId;
      }

      id = R.id.other;
      CancelableRadioButton other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.radio_group;
      CancelableRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.spam;
      CancelableRadioButton spam = ViewBindings.findChildViewById(rootView, id);
      if (spam == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.vio_and_porn;
      CancelableRadioButton vioAndPorn = ViewBindings.findChildViewById(rootView, id);
      if (vioAndPorn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a LinearLayout.
      return new BizLayoutIssueReportBinding((LinearLayout) rootView, formContainer, illegal,
          indicator, minor, other, radioGroup, spam, titleContainer, vioAndPorn);
    }
    // Turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
