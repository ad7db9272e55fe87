/*
 * Binds a page-item layout consisting of a frame root and one platform image view. Both inflate
 * overloads end in bind, which looks the image view up by id. If it is absent, bind throws
 * NullPointerException with its resource name; otherwise it wraps the root and image view in a new
 * binding.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutExtensiveDailyDictationPdfPageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView pdfPageIv;

  private LayoutExtensiveDailyDictationPdfPageItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView pdfPageIv) {
    this.rootView = rootView;
    this.pdfPageIv = pdfPageIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveDailyDictationPdfPageItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces an unattached tree; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveDailyDictationPdfPageItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the root by hand when asked, so the returned binding's root
    // is the layout root, never the parent.
    View root = inflater.inflate(R.layout.layout_extensive_daily_dictation_pdf_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveDailyDictationPdfPageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pdf_page_iv;
      // The declared type fixes the cast. A view with this id that is not an
      // android.widget.ImageView throws ClassCastException instead of reaching the null check.
      ImageView pdfPageIv = ViewBindings.findChildViewById(rootView, id);
      if (pdfPageIv == null) {
        break missingId;
      }

      return new LayoutExtensiveDailyDictationPdfPageItemBinding((FrameLayout) rootView, pdfPageIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
