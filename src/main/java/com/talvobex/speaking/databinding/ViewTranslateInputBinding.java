/*
 * Binds the view_translate_input layout to a ConstraintLayout root and four required children: the
 * EditText etInput, the TextViews tvCancel and tvSend, and the plain View viewLine. inflate
 * inflates the resource and passes the root to bind. bind resolves each id in order and returns a
 * binding holding all four, or throws an exception that names the first id not found.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ViewTranslateInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final View viewLine;

  private ViewTranslateInputBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInput,
      @NonNull TextView tvCancel, @NonNull TextView tvSend, @NonNull View viewLine) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.tvCancel = tvCancel;
    this.tvSend = tvSend;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTranslateInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTranslateInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; when attachToParent is true it must be
    // non-null because the view is added by hand.
    View root = inflater.inflate(R.layout.view_translate_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTranslateInputBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the shared throw after this block, and only a complete set of
    // views reaches the constructor.
    missingId: {
      id = ViewIds.et_input;
      // Declared as EditText, so a plain TextView under this id would fail the cast rather than be
      // reported missing.
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = ViewIds.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIds.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = ViewIds.view_line;
      // Kept as a plain View, so a view of any type with this id passes; only its absence fails.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level view to be a ConstraintLayout.
      return new ViewTranslateInputBinding((ConstraintLayout) rootView, etInput, tvCancel, tvSend,
          viewLine);
    }
    // Example: if et_input is absent, the first lookup breaks at once with id equal to
    // ViewIds.et_input, so the message names that id even though the other views are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
