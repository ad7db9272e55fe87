/*
 * Wraps R.layout.item_extensive_subtitle_head, a LinearLayout whose children include two tip rows,
 * close and translate icons, an intro image, a title and two text views. inflate inflates the
 * layout, optionally attaches it, and sends the root to bind. bind checks each of the eight IDs in
 * turn, throws on the first one that is absent, and otherwise builds the immutable binding. Some
 * fields are typed as AppCompat widgets, so the views with those IDs must be those classes or
 * subclasses.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ItemExtensiveSubtitleHeadBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed AppCompatImageView, as is ivClose. A plain view with either ID makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatImageView introView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivOpenTranslate;

  @NonNull
  public final LinearLayout llCrossLearnTip;

  @NonNull
  public final LinearLayout llVocabLevelTip;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView tvOpenMember;

  @NonNull
  public final TextView tvVocabLevelTip;

  /**
   * Private, so bind's full set of lookups comes before any instance exists.
   */
  private ItemExtensiveSubtitleHeadBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView introView, @NonNull AppCompatImageView ivClose,
      @NonNull ImageView ivOpenTranslate, @NonNull LinearLayout llCrossLearnTip,
      @NonNull LinearLayout llVocabLevelTip, @NonNull TextView title,
      @NonNull AppCompatTextView tvOpenMember, @NonNull TextView tvVocabLevelTip) {
    this.rootView = rootView;
    this.introView = introView;
    this.ivClose = ivClose;
    this.ivOpenTranslate = ivOpenTranslate;
    this.llCrossLearnTip = llCrossLearnTip;
    this.llVocabLevelTip = llVocabLevelTip;
    this.title = title;
    this.tvOpenMember = tvOpenMember;
    this.tvVocabLevelTip = tvVocabLevelTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtensiveSubtitleHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtensiveSubtitleHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView rather than the inflater, which uses parent only for layout
    // params. A null parent with attachToParent true therefore fails there.
    View root = inflater.inflate(R.layout.item_extensive_subtitle_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensiveSubtitleHeadBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id holds the current lookup's ID. If intro_view, iv_close and iv_open_translate are found
    // but ll_cross_learn_tip is not, id is R.id.ll_cross_learn_tip when the block exits.
    missingId: {
      id = R.id.intro_view;
      // Only children of rootView are searched; a root that is not a ViewGroup yields null here,
      // so the exception then names intro_view.
      AppCompatImageView introView = ViewBindings.findChildViewById(rootView, id);
      if (introView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_open_translate;
      ImageView ivOpenTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenTranslate == null) {
        break missingId;
      }

      id = R.id.ll_cross_learn_tip;
      LinearLayout llCrossLearnTip = ViewBindings.findChildViewById(rootView, id);
      if (llCrossLearnTip == null) {
        break missingId;
      }

      id = R.id.ll_vocab_level_tip;
      LinearLayout llVocabLevelTip = ViewBindings.findChildViewById(rootView, id);
      if (llVocabLevelTip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_open_member;
      // Assigned as AppCompatTextView, so a plain TextView with this ID throws ClassCastException
      // instead of breaking out.
      AppCompatTextView tvOpenMember = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenMember == null) {
        break missingId;
      }

      id = R.id.tv_vocab_level_tip;
      TextView tvVocabLevelTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVocabLevelTip == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, once all eight children exist, and throws
      // ClassCastException for any other root type.
      return new ItemExtensiveSubtitleHeadBinding((LinearLayout) rootView, introView, ivClose,
          ivOpenTranslate, llCrossLearnTip, llVocabLevelTip, title, tvOpenMember, tvVocabLevelTip);
    }
    // Reached only after a break. The resource name, of the form package:id/entry, tells which
    // required view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
