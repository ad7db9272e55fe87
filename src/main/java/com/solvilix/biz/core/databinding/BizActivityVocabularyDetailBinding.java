/*
 * Binds a layout whose top view is an IndicatorWrapper and exposes its text, image and container
 * views as typed, non-null fields. inflate loads the layout and forwards the result to bind, which
 * can also wrap a view inflated elsewhere. bind resolves each descendant by id in declaration
 * order and aborts with a NullPointerException that names the first absent id. The root serves
 * twice: as the result of getRoot and as the vocabDetailIndicatorWrapper field.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.community.view.IndicatorWrapper;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.R;

public final class BizActivityVocabularyDetailBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final LinearLayout addedContainer;

  @NonNull
  public final TextView definition;

  @NonNull
  public final LinearLayout exampleContainer;

  @NonNull
  public final TextView exist;

  @NonNull
  public final TextView forget;

  @NonNull
  public final LinearLayout forgetContainer;

  @NonNull
  public final LinearLayout llExample;

  @NonNull
  public final LinearLayout llSource;

  @NonNull
  public final TextView pron;

  @NonNull
  public final ImageView sound;

  @NonNull
  public final LinearLayout sourceContainer;

  @NonNull
  public final TextView tvWordAdd;

  @NonNull
  public final IndicatorWrapper vocabDetailIndicatorWrapper;

  @NonNull
  public final TextView word;

  @NonNull
  public final TextView wordBook;

  @NonNull
  public final LinearLayout wordContainer;

  /**
   * Private, and reached only from bind after every argument has passed its null check.
   */
  private BizActivityVocabularyDetailBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LinearLayout addedContainer, @NonNull TextView definition,
      @NonNull LinearLayout exampleContainer, @NonNull TextView exist, @NonNull TextView forget,
      @NonNull LinearLayout forgetContainer, @NonNull LinearLayout llExample,
      @NonNull LinearLayout llSource, @NonNull TextView pron, @NonNull ImageView sound,
      @NonNull LinearLayout sourceContainer, @NonNull TextView tvWordAdd,
      @NonNull IndicatorWrapper vocabDetailIndicatorWrapper, @NonNull TextView word,
      @NonNull TextView wordBook, @NonNull LinearLayout wordContainer) {
    this.rootView = rootView;
    this.addedContainer = addedContainer;
    this.definition = definition;
    this.exampleContainer = exampleContainer;
    this.exist = exist;
    this.forget = forget;
    this.forgetContainer = forgetContainer;
    this.llExample = llExample;
    this.llSource = llSource;
    this.pron = pron;
    this.sound = sound;
    this.sourceContainer = sourceContainer;
    this.tvWordAdd = tvWordAdd;
    this.vocabDetailIndicatorWrapper = vocabDetailIndicatorWrapper;
    this.word = word;
    this.wordBook = wordBook;
    this.wordContainer = wordContainer;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizActivityVocabularyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizActivityVocabularyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's own root. Attaching, when
    // requested, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.biz_activity_vocabulary_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizActivityVocabularyDetailBinding bind(@NonNull View rootView) {
    // Records the id under lookup so the failure path can report it.
    int id;
    // Leaving this block by break means a required view was absent. Checks follow field order, so
    // if both word and pron are missing the message names pron, which is checked first.
    missingId: {
      id = R.id.added_container;
      // A descendant found with the right id but a different class triggers ClassCastException on
      // this cast, not the missing-view error.
      LinearLayout addedContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addedContainer == null) {
        break missingId;
      }

      id = R.id.definition;
      TextView definition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (definition == null) {
        break missingId;
      }

      id = R.id.example_container;
      LinearLayout exampleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (exampleContainer == null) {
        break missingId;
      }

      id = R.id.exist;
      TextView exist = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exist == null) {
        break missingId;
      }

      id = R.id.forget;
      TextView forget = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forget == null) {
        break missingId;
      }

      id = R.id.forget_container;
      LinearLayout forgetContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (forgetContainer == null) {
        break missingId;
      }

      id = R.id.ll_example;
      LinearLayout llExample = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llExample == null) {
        break missingId;
      }

      id = R.id.ll_source;
      LinearLayout llSource = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSource == null) {
        break missingId;
      }

      id = R.id.pron;
      TextView pron = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pron == null) {
        break missingId;
      }

      id = R.id.sound;
      // The only ImageView lookup; a view with this id of any class other than ImageView fails the
      // cast.
      ImageView sound = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sound == null) {
        break missingId;
      }

      id = R.id.source_container;
      LinearLayout sourceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sourceContainer == null) {
        break missingId;
      }

      id = R.id.tv_word_add;
      TextView tvWordAdd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWordAdd == null) {
        break missingId;
      }

      // Taken from the root by cast, since findChildViewById searches only the root's descendants;
      // a root of another class throws ClassCastException here, before word is looked up.
      IndicatorWrapper vocabDetailIndicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.word;
      TextView word = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }

      id = R.id.word_book;
      TextView wordBook = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wordBook == null) {
        break missingId;
      }

      id = R.id.word_container;
      LinearLayout wordContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wordContainer == null) {
        break missingId;
      }

      // Every local here is non-null by the checks above, matching the constructor's @NonNull
      // parameters.
      return new BizActivityVocabularyDetailBinding((IndicatorWrapper) rootView, addedContainer,
          definition, exampleContainer, exist, forget, forgetContainer, llExample, llSource, pron,
          sound, sourceContainer, tvWordAdd, vocabDetailIndicatorWrapper, word, wordBook,
          wordContainer);
    }
    // Reachable only through a break; getResourceName turns the stored id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
