/*
 * Binds the answer-view item layout, whose root is a single AnswerView with no child references
 * kept, so the binding exposes only that root.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.listen.common.content.AnswerView;

import androidx.viewbinding.ViewBinding;

public final class ItemAnswerViewBinding implements ViewBinding {
  @NonNull
  private final AnswerView rootView;

  private ItemAnswerViewBinding(@NonNull AnswerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AnswerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnswerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent is required, since addView is called on it directly;
    // with false the caller must add the returned root.
    View root = inflater.inflate(R.layout.item_answer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AnswerView fails here with ClassCastException.
    return new ItemAnswerViewBinding((AnswerView) rootView);
  }
}
