/*
 * Wraps the inflated dictation PDF preview layout so callers reach its LinearLayout root, the
 * PdfView and the white Toolbar through typed fields. Both inflate overloads end in bind, which
 * resolves each required id in turn and builds the binding only once every view is found.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.dictation.pdf.PdfView;

public final class ActivityExtensiveDailyDictationPdfPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PdfView pdfView;

  @NonNull
  public final Toolbar toolbarWhite;

  private ActivityExtensiveDailyDictationPdfPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull PdfView pdfView, @NonNull Toolbar toolbarWhite) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.toolbarWhite = toolbarWhite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtensiveDailyDictationPdfPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtensiveDailyDictationPdfPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it without attaching, so bind
    // receives the layout's own root rather than the parent; with attachToParent true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_extensive_daily_dictation_pdf_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtensiveDailyDictationPdfPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id tried last, so a break leaves the first missing view's id for the message;
    // pdf_view is checked first, so if both views are absent pdf_view is reported.
    missingId: {
      id = R.id.pdf_view;
      PdfView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.toolbar_white;
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      // The LinearLayout cast comes only after both lookups succeed, so a root of another type
      // fails with ClassCastException rather than the missing-view message.
      return new ActivityExtensiveDailyDictationPdfPreviewBinding((LinearLayout) rootView, pdfView,
          toolbarWhite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
