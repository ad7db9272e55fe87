/*
 * Inflates or wraps the PDF preview layout and holds typed references to its RecyclerView and
 * loading views. Both inflate methods end in bind, which looks up each required child by id and
 * builds the holder only if all are found. Otherwise it throws, naming the first id that was not
 * found. The ConstraintLayout root is stored twice, as rootView and as pdfRootView.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutExtensiveDailyDictationPdfPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ConstraintLayout pdfRootView;

  private LayoutExtensiveDailyDictationPdfPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contentRv, @NonNull ImageView ivLoading,
      @NonNull LinearLayout llLoading, @NonNull ConstraintLayout pdfRootView) {
    this.rootView = rootView;
    this.contentRv = contentRv;
    this.ivLoading = ivLoading;
    this.llLoading = llLoading;
    this.pdfRootView = pdfRootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveDailyDictationPdfPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent leaves the inflated root detached, and it gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveDailyDictationPdfPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params for the root. Attaching
    // is done by hand below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_extensive_daily_dictation_pdf_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveDailyDictationPdfPreviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.content_rv;
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      // No lookup is made for this field: it is the root view itself, the same object stored as
      // rootView below. A root that is not a ConstraintLayout fails this cast with a
      // ClassCastException.
      ConstraintLayout pdfRootView = (ConstraintLayout) rootView;

      return new LayoutExtensiveDailyDictationPdfPreviewBinding((ConstraintLayout) rootView,
          contentRv, ivLoading, llLoading, pdfRootView);
    }
    // Reached only by a break, so id holds the first id not found in check order. For example,
    // with both iv_loading and ll_loading absent, the message names iv_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
