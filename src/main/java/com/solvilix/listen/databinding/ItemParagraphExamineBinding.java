/*
 * Binds the item_paragraph_examine layout: a LinearLayoutCompat root holding a ParagraphView,
 * pvSentence, and a TextView, tvTranslate. inflate builds the views and calls bind. bind checks
 * both children and returns a binding that exposes them as public final fields.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;
import com.solvilix.listen.R;

public final class ItemParagraphExamineBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as ParagraphView from com.solvilix.lib.texas.renderer.ui.text, so the layout element
   * with id pv_sentence must be of that class or a subclass.
   */
  @NonNull
  public final ParagraphView pvSentence;

  @NonNull
  public final TextView tvTranslate;

  private ItemParagraphExamineBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ParagraphView pvSentence, @NonNull TextView tvTranslate) {
    this.rootView = rootView;
    this.pvSentence = pvSentence;
    this.tvTranslate = tvTranslate;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the same LinearLayoutCompat that was given to bind. This is the view to place in a
    // parent when inflate did not attach it.
    return rootView;
  }

  @NonNull
  public static ItemParagraphExamineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParagraphExamineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_paragraph_examine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParagraphExamineBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.pv_sentence;
      ParagraphView pvSentence = ViewBindings.findChildViewById(rootView, id);
      if (pvSentence == null) {
        break missingId;
      }

      id = R.id.tv_translate;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root cast needs the layout's root to be a
      // LinearLayoutCompat.
      return new ItemParagraphExamineBinding((LinearLayoutCompat) rootView, pvSentence,
          tvTranslate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
