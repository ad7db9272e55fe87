/*
 * Gives typed access to the eleven child views of the activity_vocab_detail layout, whose root is
 * a LinearLayout. inflate creates the layout and passes its root to bind. bind resolves every
 * child by id in a fixed order and either returns a fully populated binding or throws on the first
 * id it cannot find. Every field is final and non-null once built, so callers can use them without
 * checks.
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

public final class ActivityVocabDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout exampleContainer;

  /**
   * Typed as a plain View, so the layout may use any view class for this id without breaking the
   * lookup.
   */
  @NonNull
  public final View ivLabel;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final LinearLayout layoutExample;

  @NonNull
  public final LinearLayout senseWrapper;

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
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found.
   */
  private ActivityVocabDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout exampleContainer, @NonNull View ivLabel, @NonNull ImageView ivSound,
      @NonNull LinearLayout layoutExample, @NonNull LinearLayout senseWrapper,
      @NonNull TextView tvDefn, @NonNull TextView tvLabel, @NonNull TextView tvPron,
      @NonNull TextView tvReport, @NonNull TextView tvWord, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.exampleContainer = exampleContainer;
    this.ivLabel = ivLabel;
    this.ivSound = ivSound;
    this.layoutExample = layoutExample;
    this.senseWrapper = senseWrapper;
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
  public static ActivityVocabDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVocabDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the result the layout's root, not parent; if attaching is requested, it
    // happens on the next lines.
    View root = inflater.inflate(R.layout.activity_vocab_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVocabDetailBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // Checks run in field order, so if tv_pron and tv_word are both absent, only tv_pron is
    // reported because it is looked up first.
    missingId: {
      id = R.id.example_container;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null when nothing matches.
      LinearLayout exampleContainer = ViewBindings.findChildViewById(rootView, id);
      if (exampleContainer == null) {
        break missingId;
      }

      id = R.id.iv_label;
      View ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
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

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityVocabDetailBinding((LinearLayout) rootView, exampleContainer, ivLabel,
          ivSound, layoutExample, senseWrapper, tvDefn, tvLabel, tvPron, tvReport, tvWord,
          viewDivider);
    }
    // getResourceName yields the package:type/entry form of the id stored by the last assignment
    // before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
