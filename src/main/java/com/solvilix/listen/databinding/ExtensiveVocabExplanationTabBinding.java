/*
 * Wraps a layout whose only content is its root TextView, extensive_vocab_explanation_tab. No
 * child lookups are needed, so bind just checks for null, casts and stores the root.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.listen.R;

public final class ExtensiveVocabExplanationTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ExtensiveVocabExplanationTabBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtensiveVocabExplanationTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the TextView stays detached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtensiveVocabExplanationTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if present, only supplies layout params here. Attachment is explicit and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.extensive_vocab_explanation_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtensiveVocabExplanationTabBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException whose message is rootView when a null view is passed
    // despite the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the view is not a TextView.
    return new ExtensiveVocabExplanationTabBinding((TextView) rootView);
  }
}
