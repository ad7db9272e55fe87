/*
 * Binds the detail sub-layout: a LinearLayout root with one required TextView. It is reached
 * either through inflate or from the outer explanation binding, which passes in the view found
 * under container_detail, so the outer layout must give that container this shape.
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

import com.solvilix.listen.R;

public final class ItemExtensiveVocabExplanationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child reference. bind fails unless a view with id detail exists below the root.
   */
  @NonNull
  public final TextView detail;

  private ItemExtensiveVocabExplanationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView detail) {
    this.rootView = rootView;
    this.detail = detail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtensiveVocabExplanationDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtensiveVocabExplanationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, which bind needs.
    View root = inflater.inflate(R.layout.item_extensive_vocab_explanation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensiveVocabExplanationDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      // The cast makes a LinearLayout root a precondition, including for the container_detail view
      // passed in from the outer binding.
      return new ItemExtensiveVocabExplanationDetailBinding((LinearLayout) rootView, detail);
    }
    // Only id detail can reach this point, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
