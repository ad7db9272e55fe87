/*
 * Binds the layout_vocabulary_explanation_ext_example resource: a LinearLayout root with one
 * required inner LinearLayout. The larger explanation binding also uses it on its
 * container_ext_example view. Both inflate overloads funnel into bind, which throws if the child
 * is absent and otherwise builds the instance.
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

public final class LayoutVocabularyExplanationExtExampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A descendant of getRoot() with id container, never the root itself, even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout container;

  private LayoutVocabularyExplanationExtExampleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVocabularyExplanationExtExampleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVocabularyExplanationExtExampleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // bind gets the inflated LinearLayout rather than the parent because attachment is done
    // separately. A non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_vocabulary_explanation_ext_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVocabularyExplanationExtExampleBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the missing view.
    missingId: {
      id = R.id.container;
      // If the view with this id is not a LinearLayout, the assignment throws ClassCastException
      // before the null check.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException for any other root type.
      return new LayoutVocabularyExplanationExtExampleBinding((LinearLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
