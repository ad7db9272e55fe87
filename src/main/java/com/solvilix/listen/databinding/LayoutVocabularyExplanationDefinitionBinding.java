/*
 * Binds the layout_vocabulary_explanation_definition resource: a TableLayout root holding two
 * required TextViews. It either inflates the layout or wraps an existing view, such as the
 * container_definition view that LayoutVocabularyExplanationBinding passes in. bind checks
 * tv_definition before tv_pos and throws on the first one absent, so a constructed instance always
 * has both.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutVocabularyExplanationDefinitionBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView tvDefinition;

  @NonNull
  public final TextView tvPos;

  private LayoutVocabularyExplanationDefinitionBinding(@NonNull TableLayout rootView,
      @NonNull TextView tvDefinition, @NonNull TextView tvPos) {
    this.rootView = rootView;
    this.tvDefinition = tvDefinition;
    this.tvPos = tvPos;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVocabularyExplanationDefinitionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVocabularyExplanationDefinitionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is handled separately so the value passed on to bind is the TableLayout itself, not
    // the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_vocabulary_explanation_definition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVocabularyExplanationDefinitionBinding bind(@NonNull View rootView) {
    // If tv_definition is found but tv_pos is missing, id ends as R.id.tv_pos and the message
    // names tv_pos.
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.tv_definition;
      TextView tvDefinition = ViewBindings.findChildViewById(rootView, id);
      if (tvDefinition == null) {
        break missingId;
      }

      id = R.id.tv_pos;
      TextView tvPos = ViewBindings.findChildViewById(rootView, id);
      if (tvPos == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a TableLayout.
      return new LayoutVocabularyExplanationDefinitionBinding((TableLayout) rootView, tvDefinition,
          tvPos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
