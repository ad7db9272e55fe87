/*
 * Wraps the dialog_number_process_bar layout, whose LinearLayout root must hold one
 * NumberProgressBar with id progress_bar. inflate builds the tree and passes its root to bind,
 * which looks the bar up. The private constructor runs only after that lookup succeeds; otherwise
 * bind throws a NullPointerException naming the id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.listen.misc.cview.NumberProgressBar;

public final class DialogNumberProcessBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberProgressBar progressBar;

  private DialogNumberProcessBarBinding(@NonNull LinearLayout rootView,
      @NonNull NumberProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNumberProcessBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; passing parent to the inflater only
   * shapes the root's layout params.
   */
  @NonNull
  public static DialogNumberProcessBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_number_process_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNumberProcessBarBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // With a single lookup the labeled block still gives the same failure path as the larger
    // bindings: the break leaves id set to R.id.progress_bar.
    missingId: {
      id = R.id.progress_bar;
      NumberProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new DialogNumberProcessBarBinding((LinearLayout) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
