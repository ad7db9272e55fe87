/*
 * Inflates dialog_exam_review_save and exposes its LinearLayout root plus three TextViews: cancel,
 * save and share. inflate builds the view tree and bind resolves each child by ID. bind stops at
 * the first child it cannot find and throws a NullPointerException carrying that child's resource
 * name, so a returned binding never holds a null field.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import app.ids.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogExamReviewSaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView share;

  private DialogExamReviewSaveBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView save, @NonNull TextView share) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.save = save;
    this.share = share;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExamReviewSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root is neither attached nor given layout parameters generated
    // by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExamReviewSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the parent only shapes layout parameters,
    // and the addView below does the attaching, so a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_exam_review_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExamReviewSaveBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel, save, share; if both cancel and save are absent, the
    // message names only cancel, the first one reached.
    missingId: {
      id = ViewIds.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ViewIds.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = ViewIds.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      return new DialogExamReviewSaveBinding((LinearLayout) rootView, cancel, save, share);
    }
    // getResourceName returns the full package:id/entry form of the failing ID, so a missing save
    // view is reported by its complete resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
