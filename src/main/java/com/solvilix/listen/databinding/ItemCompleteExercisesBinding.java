/*
 * Wraps the item_complete_exercises layout, a LinearLayout root with a single TextView, in a typed
 * holder. inflate creates the tree from the resource and passes it to bind. bind requires the
 * tv_complete_exercises child and fails fast when it is not there.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCompleteExercisesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCompleteExercises;

  private ItemCompleteExercisesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCompleteExercises) {
    this.rootView = rootView;
    this.tvCompleteExercises = tvCompleteExercises;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompleteExercisesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompleteExercisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the inflater returns the
    // item root. The optional addView below does the attaching.
    View root = inflater.inflate(R.layout.item_complete_exercises, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompleteExercisesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_complete_exercises;
      TextView tvCompleteExercises = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteExercises == null) {
        break missingId;
      }

      return new ItemCompleteExercisesBinding((LinearLayout) rootView, tvCompleteExercises);
    }
    // Builds the message from the id's resource name. getResourceName itself throws if the id does
    // not belong to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
