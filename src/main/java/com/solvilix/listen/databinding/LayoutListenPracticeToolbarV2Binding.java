/*
 * Binds a practice toolbar layout, a LinearLayout root with a nested mode container, a progress
 * text, an ExtensiveProgressBar and a BorderLayout. bind finds the container and wraps it in its
 * own LayoutListenPracticeModeBinding before looking up the other three views. The root itself
 * then serves as the toolbar field, and inflate reaches bind after building the tree.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.wg.base.uicomponents.border.BorderLayout;
import com.solvilix.listen.R;
import com.solvilix.listen.widget.ExtensiveProgressBar;

public final class LayoutListenPracticeToolbarV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view, built from the container_mode child of this layout.
   */
  @NonNull
  public final LayoutListenPracticeModeBinding containerMode;

  @NonNull
  public final TextView progress;

  @NonNull
  public final ExtensiveProgressBar progressBar;

  @NonNull
  public final BorderLayout reportError;

  @NonNull
  public final LinearLayout toolbar;

  private LayoutListenPracticeToolbarV2Binding(@NonNull LinearLayout rootView,
      @NonNull LayoutListenPracticeModeBinding containerMode, @NonNull TextView progress,
      @NonNull ExtensiveProgressBar progressBar, @NonNull BorderLayout reportError,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.containerMode = containerMode;
    this.progress = progress;
    this.progressBar = progressBar;
    this.reportError = reportError;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenPracticeToolbarV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenPracticeToolbarV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_listen_practice_toolbar_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenPracticeToolbarV2Binding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.container_mode;
      // Found as a plain View so it can be handed to the nested binding's bind.
      View containerMode = ViewBindings.findChildViewById(rootView, id);
      if (containerMode == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything it throws leaves this method before
      // progress, progress_bar or report_error are checked, and bypasses the missing-id message
      // below.
      LayoutListenPracticeModeBinding binding_containerMode = LayoutListenPracticeModeBinding.bind(containerMode);

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ExtensiveProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.report_error;
      BorderLayout reportError = ViewBindings.findChildViewById(rootView, id);
      if (reportError == null) {
        break missingId;
      }

      // Same object as getRoot(); the cast fails with ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout toolbar = (LinearLayout) rootView;

      return new LayoutListenPracticeToolbarV2Binding((LinearLayout) rootView,
          binding_containerMode, progress, progressBar, reportError, toolbar);
    }
    // Names only the first missing id in lookup order, for example progress_bar when both it and
    // report_error are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
