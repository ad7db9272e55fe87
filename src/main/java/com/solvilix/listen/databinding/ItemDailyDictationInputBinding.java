/*
 * Wraps the item_daily_dictation_input layout, a LinearLayoutCompat root holding an EditText, in a
 * typed holder. inflate builds the tree and calls bind, which looks up et_input and reuses the
 * root as llInputContainer, so only one id can cause the missing-view exception.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDailyDictationInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EditText etInput;

  /**
   * The same object as the root returned by getRoot.
   */
  @NonNull
  public final LinearLayoutCompat llInputContainer;

  private ItemDailyDictationInputBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText etInput, @NonNull LinearLayoutCompat llInputContainer) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.llInputContainer = llInputContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyDictationInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyDictationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_daily_dictation_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a child is missing, the exception comes after the item
    // has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemDailyDictationInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      // Taken from the root rather than searched by id, so it adds no check. The cast throws
      // ClassCastException if the root is not a LinearLayoutCompat.
      LinearLayoutCompat llInputContainer = (LinearLayoutCompat) rootView;

      return new ItemDailyDictationInputBinding((LinearLayoutCompat) rootView, etInput,
          llInputContainer);
    }
    // Only a missing et_input leads here, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
