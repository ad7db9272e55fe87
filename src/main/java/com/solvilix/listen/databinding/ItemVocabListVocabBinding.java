/*
 * Binds the item_vocab_list_vocab layout, a LinearLayout root, to eight typed child views. Both
 * inflate overloads produce the tree and defer to bind, which resolves the ids in a fixed order
 * and throws on the first one that is absent. Callers holding a binding can therefore use every
 * field without null checks. The root is reached through getRoot, and no child field aliases it.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ItemVocabListVocabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox ckSelect;

  @NonNull
  public final LinearLayout containerSource;

  /**
   * The platform ImageView, as imported here, not the project's own ImageView class.
   */
  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final TextView sourceContent;

  @NonNull
  public final TextView sourceRef;

  @NonNull
  public final TextView tvDefn;

  @NonNull
  public final TextView tvPron;

  @NonNull
  public final TextView tvWord;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private ItemVocabListVocabBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ckSelect,
      @NonNull LinearLayout containerSource, @NonNull ImageView ivSound,
      @NonNull TextView sourceContent, @NonNull TextView sourceRef, @NonNull TextView tvDefn,
      @NonNull TextView tvPron, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.ckSelect = ckSelect;
    this.containerSource = containerSource;
    this.ivSound = ivSound;
    this.sourceContent = sourceContent;
    this.sourceRef = sourceRef;
    this.tvDefn = tvDefn;
    this.tvPron = tvPron;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVocabListVocabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVocabListVocabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the call returns the layout root. With attachToParent true and
    // a null parent, addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.item_vocab_list_vocab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVocabListVocabBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block acting as a single error exit: each failed lookup breaks here with id set to
    // the id just tried. For example, if ck_select and tv_word are both missing, the lookup chain
    // stops at ck_select, the first one tried, and only that id is reported.
    missingId: {
      id = R.id.ck_select;
      CheckBox ckSelect = ViewBindings.findChildViewById(rootView, id);
      if (ckSelect == null) {
        break missingId;
      }

      id = R.id.container_source;
      LinearLayout containerSource = ViewBindings.findChildViewById(rootView, id);
      if (containerSource == null) {
        break missingId;
      }

      id = R.id.iv_sound;
      ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.source_content;
      TextView sourceContent = ViewBindings.findChildViewById(rootView, id);
      if (sourceContent == null) {
        break missingId;
      }

      id = R.id.source_ref;
      TextView sourceRef = ViewBindings.findChildViewById(rootView, id);
      if (sourceRef == null) {
        break missingId;
      }

      id = R.id.tv_defn;
      TextView tvDefn = ViewBindings.findChildViewById(rootView, id);
      if (tvDefn == null) {
        break missingId;
      }

      id = R.id.tv_pron;
      TextView tvPron = ViewBindings.findChildViewById(rootView, id);
      if (tvPron == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // The root cast happens only after all eight lookups succeed; a root that is not a
      // LinearLayout then throws ClassCastException.
      return new ItemVocabListVocabBinding((LinearLayout) rootView, ckSelect, containerSource,
          ivSound, sourceContent, sourceRef, tvDefn, tvPron, tvWord);
    }
    // getResourceName gives the full resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
