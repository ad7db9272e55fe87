/*
 * Binds a footer layout consisting of a frame root with a single text view. inflate creates the
 * tree and defers to bind. bind either returns the binding or throws NullPointerException naming
 * tv_foot when that child is absent.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutExtensiveDailyDictationPdfFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvFoot;

  private LayoutExtensiveDailyDictationPdfFooterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvFoot) {
    this.rootView = rootView;
    this.tvFoot = tvFoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveDailyDictationPdfFooterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveDailyDictationPdfFooterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens explicitly afterwards, so
    // bind always gets the layout root.
    View root = inflater.inflate(R.layout.layout_extensive_daily_dictation_pdf_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveDailyDictationPdfFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_foot;
      TextView tvFoot = ViewBindings.findChildViewById(rootView, id);
      if (tvFoot == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a different root type throws ClassCastException.
      return new LayoutExtensiveDailyDictationPdfFooterBinding((FrameLayout) rootView, tvFoot);
    }
    // With only one lookup, this message can only name tv_foot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
