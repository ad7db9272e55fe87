/*
 * Binds the fifteen child views of the activity_vocab_detail_v2 layout to typed final fields on a
 * LinearLayout root. It holds the same ids as ActivityVocabDetailBinding plus containerSource,
 * ivNoteSound, sourceContent and sourceRef. bind checks the ids in alphabetical order and stops at
 * the first absent one with a NullPointerException that names it. inflate only creates the layout
 * and delegates to bind.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityVocabDetailV2Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it with the same view it searched.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerSource;

  @NonNull
  public final LinearLayout exampleContainer;

  /**
   * Declared as View, so the layout may use any widget for iv_label.
   */
  @NonNull
  public final View ivLabel;

  @NonNull
  public final ImageView ivNoteSound;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final LinearLayout layoutExample;

  @NonNull
  public final LinearLayout senseWrapper;

  @NonNull
  public final TextView sourceContent;

  @NonNull
  public final TextView sourceRef;

  @NonNull
  public final TextView tvDefn;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvPron;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final View viewDivider;

  /**
   * Reached only from bind, after every lookup has returned non-null.
   */
  private ActivityVocabDetailV2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerSource, @NonNull LinearLayout exampleContainer,
      @NonNull View ivLabel, @NonNull ImageView ivNoteSound, @NonNull ImageView ivSound,
      @NonNull LinearLayout layoutExample, @NonNull LinearLayout senseWrapper,
      @NonNull TextView sourceContent, @NonNull TextView sourceRef, @NonNull TextView tvDefn,
      @NonNull TextView tvLabel, @NonNull TextView tvPron, @NonNull TextView tvReport,
      @NonNull TextView tvWord, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.containerSource = containerSource;
    this.exampleContainer = exampleContainer;
    this.ivLabel = ivLabel;
    this.ivNoteSound = ivNoteSound;
    this.ivSound = ivSound;
    this.layoutExample = layoutExample;
    this.senseWrapper = senseWrapper;
    this.sourceContent = sourceContent;
    this.sourceRef = sourceRef;
    this.tvDefn = tvDefn;
    this.tvLabel = tvLabel;
    this.tvPron = tvPron;
    this.tvReport = tvReport;
    this.tvWord = tvWord;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVocabDetailV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so parent-derived layout params are not applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVocabDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root, which bind expects;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_vocab_detail_v2, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVocabDetailV2Binding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that was missing.
    missingId: {
      id = R.id.container_source;
      LinearLayout containerSource = ViewBindings.findChildViewById(rootView, id);
      if (containerSource == null) {
        break missingId;
      }

      id = R.id.example_container;
      LinearLayout exampleContainer = ViewBindings.findChildViewById(rootView, id);
      if (exampleContainer == null) {
        break missingId;
      }

      id = R.id.iv_label;
      View ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.iv_note_sound;
      // ivNoteSound and ivSound use separate ids, and a missing iv_note_sound is reported before
      // iv_sound is even checked.
      ImageView ivNoteSound = ViewBindings.findChildViewById(rootView, id);
      if (ivNoteSound == null) {
        break missingId;
      }

      id = R.id.iv_sound;
      ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.layout_example;
      LinearLayout layoutExample = ViewBindings.findChildViewById(rootView, id);
      if (layoutExample == null) {
        break missingId;
      }

      id = R.id.sense_wrapper;
      LinearLayout senseWrapper = ViewBindings.findChildViewById(rootView, id);
      if (senseWrapper == null) {
        break missingId;
      }

      id = R.id.source_content;
      // If source_content is absent, source_ref, tv_defn and the later ids are never looked up.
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

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_pron;
      TextView tvPron = ViewBindings.findChildViewById(rootView, id);
      if (tvPron == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a LinearLayout is only detected after
      // all fifteen children were found.
      return new ActivityVocabDetailV2Binding((LinearLayout) rootView, containerSource,
          exampleContainer, ivLabel, ivNoteSound, ivSound, layoutExample, senseWrapper,
          sourceContent, sourceRef, tvDefn, tvLabel, tvPron, tvReport, tvWord, viewDivider);
    }
    // Resolves the stored id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers need no try block; the message is the fixed
    // prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
