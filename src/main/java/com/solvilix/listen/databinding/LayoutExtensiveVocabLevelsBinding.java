/*
 * Binds the layout_extensive_vocab_levels layout. inflate builds the tree, and bind checks for the
 * one required child, the RecyclerView rv_vocab_levels, before wrapping it. The FrameLayout root
 * is exposed both through getRoot and as containerFontSize, the same object.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutExtensiveVocabLevelsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerFontSize;

  @NonNull
  public final RecyclerView rvVocabLevels;

  private LayoutExtensiveVocabLevelsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerFontSize, @NonNull RecyclerView rvVocabLevels) {
    this.rootView = rootView;
    this.containerFontSize = containerFontSize;
    this.rvVocabLevels = rvVocabLevels;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveVocabLevelsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveVocabLevelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_extensive_vocab_levels, parent, false);
    // attachToParent true with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveVocabLevelsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Reusing the root needs no lookup; only the RecyclerView below can be missing.
      FrameLayout containerFontSize = (FrameLayout) rootView;

      id = R.id.rv_vocab_levels;
      RecyclerView rvVocabLevels = ViewBindings.findChildViewById(rootView, id);
      if (rvVocabLevels == null) {
        break missingId;
      }

      return new LayoutExtensiveVocabLevelsBinding((FrameLayout) rootView, containerFontSize,
          rvVocabLevels);
    }
    // With a single lookup, id here is always R.id.rv_vocab_levels, so the message always names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
