/*
 * Binds the item_new_answer_choice layout, a LinearLayout root holding two required TextViews,
 * content and order. Views come either from inflate, which calls bind, or from bind called
 * directly on an inflated root. Either way, bind checks both children before building the binding.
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

public final class ItemNewAnswerChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView order;

  private ItemNewAnswerChoiceBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView order) {
    this.rootView = rootView;
    this.content = content;
    this.order = order;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewAnswerChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Serves callers without a container: the root is inflated with a null parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewAnswerChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_new_answer_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewAnswerChoiceBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // order is checked only after content was found, so when both are missing the error names
      // content.
      id = R.id.order;
      TextView order = ViewBindings.findChildViewById(rootView, id);
      if (order == null) {
        break missingId;
      }

      // Both children are known to be non-null here, which is what the @NonNull fields promise.
      return new ItemNewAnswerChoiceBinding((LinearLayout) rootView, content, order);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
