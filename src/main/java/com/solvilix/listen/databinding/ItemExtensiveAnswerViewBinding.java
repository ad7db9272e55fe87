/*
 * Wraps the item_extensive_answer_view layout, whose root is an AnswerInputLayout holding one
 * required ExtensiveAnswerView with ID content. inflate builds the tree and hands it to bind,
 * which finds the child, casts the root and returns the holder. A missing child ends in a
 * NullPointerException that names its resource.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.listen.common.content.AnswerInputLayout;
import com.solvilix.listen.common.content.ExtensiveAnswerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemExtensiveAnswerViewBinding implements ViewBinding {
  @NonNull
  private final AnswerInputLayout rootView;

  @NonNull
  public final ExtensiveAnswerView content;

  private ItemExtensiveAnswerViewBinding(@NonNull AnswerInputLayout rootView,
      @NonNull ExtensiveAnswerView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public AnswerInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtensiveAnswerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtensiveAnswerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens on the next lines and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_extensive_answer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensiveAnswerViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      id = R.id.content;
      ExtensiveAnswerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root cast happens only after the child is found, so a wrong root type surfaces here as
      // ClassCastException rather than as a missing-view error.
      return new ItemExtensiveAnswerViewBinding((AnswerInputLayout) rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
