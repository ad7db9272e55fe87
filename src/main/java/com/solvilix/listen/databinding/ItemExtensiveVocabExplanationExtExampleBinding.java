/*
 * Binds the extended example sub-layout: a LinearLayout root holding a LinearLayout named
 * container and an ImageView expand switch, both required. It is used on its own through inflate,
 * or from the outer explanation binding with the view found under container_ext_example, which
 * therefore must match this shape.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ItemExtensiveVocabExplanationExtExampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate LinearLayout found by id below the root. The field name refers to this inner view,
   * not to rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView expandSwitch;

  private ItemExtensiveVocabExplanationExtExampleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView expandSwitch) {
    this.rootView = rootView;
    this.container = container;
    this.expandSwitch = expandSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtensiveVocabExplanationExtExampleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtensiveVocabExplanationExtExampleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, which bind needs.
    View root = inflater.inflate(R.layout.item_extensive_vocab_explanation_ext_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensiveVocabExplanationExtExampleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.container;
      // The container id is checked before expand_switch, so when both are missing the message
      // names container.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.expand_switch;
      ImageView expandSwitch = ViewBindings.findChildViewById(rootView, id);
      if (expandSwitch == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. From the outer binding, that is the view with id
      // container_ext_example.
      return new ItemExtensiveVocabExplanationExtExampleBinding((LinearLayout) rootView, container,
          expandSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
