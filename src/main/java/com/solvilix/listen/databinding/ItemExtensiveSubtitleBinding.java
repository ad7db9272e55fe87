/*
 * Wraps R.layout.item_extensive_subtitle, whose root is a CueConstraintLayout holding two
 * ParagraphView subtitles, two image buttons, a button container, a dash line and an explanation
 * icon. inflate builds the layout, optionally attaches it, and hands the root to bind. bind looks
 * up the seven child views by ID in a fixed order, throws on the first missing one, and takes the
 * root itself as cueRoot. The binding therefore holds the root twice, as rootView and as cueRoot,
 * both the same object.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.review.adapter.subtitle.CueConstraintLayout;

public final class ItemExtensiveSubtitleBinding implements ViewBinding {
  /**
   * The root passed to bind. getRoot returns it, and the same reference is stored in cueRoot.
   */
  @NonNull
  private final CueConstraintLayout rootView;

  @NonNull
  public final ImageView cbLike;

  @NonNull
  public final ImageView cbRange;

  @NonNull
  public final FrameLayout containerBtn;

  /**
   * Not a child lookup: bind casts the root view and stores it here, so it is always the same
   * object as rootView.
   */
  @NonNull
  public final CueConstraintLayout cueRoot;

  @NonNull
  public final View dashLine;

  @NonNull
  public final AppCompatImageView ivVocabularyExplanation;

  @NonNull
  public final ParagraphView subtitleCn;

  @NonNull
  public final ParagraphView subtitleEn;

  /**
   * Private so that bind, which rejects any missing child, is the only way to build one.
   */
  private ItemExtensiveSubtitleBinding(@NonNull CueConstraintLayout rootView,
      @NonNull ImageView cbLike, @NonNull ImageView cbRange,
      @NonNull FrameLayout containerBtn, @NonNull CueConstraintLayout cueRoot,
      @NonNull View dashLine, @NonNull AppCompatImageView ivVocabularyExplanation,
      @NonNull ParagraphView subtitleCn, @NonNull ParagraphView subtitleEn) {
    this.rootView = rootView;
    this.cbLike = cbLike;
    this.cbRange = cbRange;
    this.containerBtn = containerBtn;
    this.cueRoot = cueRoot;
    this.dashLine = dashLine;
    this.ivVocabularyExplanation = ivVocabularyExplanation;
    this.subtitleCn = subtitleCn;
    this.subtitleEn = subtitleEn;
  }

  @Override
  @NonNull
  public CueConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtensiveSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtensiveSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only supplies layout params. A true attachToParent needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_extensive_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensiveSubtitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id tracks the lookup under way. If cb_like and cb_range are found but container_btn is not,
    // id is R.id.container_btn when the block ends.
    missingId: {
      id = R.id.cb_like;
      ImageView cbLike = ViewBindings.findChildViewById(rootView, id);
      if (cbLike == null) {
        break missingId;
      }

      id = R.id.cb_range;
      ImageView cbRange = ViewBindings.findChildViewById(rootView, id);
      if (cbRange == null) {
        break missingId;
      }

      id = R.id.container_btn;
      FrameLayout containerBtn = ViewBindings.findChildViewById(rootView, id);
      if (containerBtn == null) {
        break missingId;
      }

      // findChildViewById only searches beneath the root, so the root is taken by direct cast.
      // This throws ClassCastException at once if the root is not a CueConstraintLayout, before
      // dash_line is checked.
      CueConstraintLayout cueRoot = (CueConstraintLayout) rootView;

      id = R.id.dash_line;
      View dashLine = ViewBindings.findChildViewById(rootView, id);
      if (dashLine == null) {
        break missingId;
      }

      id = R.id.iv_vocabulary_explanation;
      // The result is assigned as AppCompatImageView, so a view with this ID of another type
      // throws ClassCastException rather than failing the null check.
      AppCompatImageView ivVocabularyExplanation = ViewBindings.findChildViewById(rootView, id);
      if (ivVocabularyExplanation == null) {
        break missingId;
      }

      id = R.id.subtitle_cn;
      ParagraphView subtitleCn = ViewBindings.findChildViewById(rootView, id);
      if (subtitleCn == null) {
        break missingId;
      }

      id = R.id.subtitle_en;
      ParagraphView subtitleEn = ViewBindings.findChildViewById(rootView, id);
      if (subtitleEn == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, because the same cast already passed for
      // cueRoot.
      return new ItemExtensiveSubtitleBinding((CueConstraintLayout) rootView, cbLike, cbRange,
          containerBtn, cueRoot, dashLine, ivVocabularyExplanation, subtitleCn, subtitleEn);
    }
    // Reached only through a break. The resource name, of the form package:id/entry, makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
