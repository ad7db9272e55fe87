/*
 * Binds the eleven required children of a ConstraintLayout-rooted layout to typed final fields.
 * inflate creates the tree and delegates to bind; bind looks each child up, stops at the first
 * missing one and reports it by resource name, and otherwise builds the holder. The fields are set
 * once in the private constructor and never reassigned, so a binding stays tied to the tree it was
 * built from.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutPronunciationCorrectionDialogBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPlaceImage;

  @NonNull
  public final ImageView ivNoteLogo;

  @NonNull
  public final ImageView ivPlaceImage;

  @NonNull
  public final ImageView ivPlaceLogo;

  @NonNull
  public final ImageView ivTipLogo;

  @NonNull
  public final TextView tvNoteContent;

  @NonNull
  public final TextView tvNoteTitle;

  @NonNull
  public final TextView tvPlaceContent;

  @NonNull
  public final TextView tvPlaceTitle;

  @NonNull
  public final TextView tvTipContent;

  @NonNull
  public final TextView tvTipTitle;

  private LayoutPronunciationCorrectionDialogBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flPlaceImage, @NonNull ImageView ivNoteLogo,
      @NonNull ImageView ivPlaceImage, @NonNull ImageView ivPlaceLogo,
      @NonNull ImageView ivTipLogo, @NonNull TextView tvNoteContent,
      @NonNull TextView tvNoteTitle, @NonNull TextView tvPlaceContent,
      @NonNull TextView tvPlaceTitle, @NonNull TextView tvTipContent,
      @NonNull TextView tvTipTitle) {
    this.rootView = rootView;
    this.flPlaceImage = flPlaceImage;
    this.ivNoteLogo = ivNoteLogo;
    this.ivPlaceImage = ivPlaceImage;
    this.ivPlaceLogo = ivPlaceLogo;
    this.ivTipLogo = ivTipLogo;
    this.tvNoteContent = tvNoteContent;
    this.tvNoteTitle = tvNoteTitle;
    this.tvPlaceContent = tvPlaceContent;
    this.tvPlaceTitle = tvPlaceTitle;
    this.tvTipContent = tvTipContent;
    this.tvTipTitle = tvTipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPronunciationCorrectionDialogBottomBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPronunciationCorrectionDialogBottomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's root rather than the
    // parent, and bind receives the view it expects. The parent, if any, still shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.layout_pronunciation_correction_dialog_bottom, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced only on
      // this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPronunciationCorrectionDialogBottomBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by name.
    int id;
    // A labeled block lets any failed lookup jump to the error path with one break; the return
    // inside is reached only when all eleven lookups succeed.
    missingId: {
      id = R.id.fl_place_image;
      // findChildViewById searches below the root; lookups run in alphabetical order of id, and
      // that order decides which id is named when several are absent, e.g. fl_place_image before
      // iv_note_logo.
      FrameLayout flPlaceImage = ViewBindings.findChildViewById(rootView, id);
      if (flPlaceImage == null) {
        break missingId;
      }

      id = R.id.iv_note_logo;
      ImageView ivNoteLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivNoteLogo == null) {
        break missingId;
      }

      id = R.id.iv_place_image;
      ImageView ivPlaceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceImage == null) {
        break missingId;
      }

      id = R.id.iv_place_logo;
      ImageView ivPlaceLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceLogo == null) {
        break missingId;
      }

      id = R.id.iv_tip_logo;
      ImageView ivTipLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTipLogo == null) {
        break missingId;
      }

      id = R.id.tv_note_content;
      TextView tvNoteContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteContent == null) {
        break missingId;
      }

      id = R.id.tv_note_title;
      TextView tvNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteTitle == null) {
        break missingId;
      }

      id = R.id.tv_place_content;
      TextView tvPlaceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceContent == null) {
        break missingId;
      }

      id = R.id.tv_place_title;
      TextView tvPlaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip_content;
      TextView tvTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipContent == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      TextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      // The cast runs only after every child was found, so a missing child is reported ahead of a
      // root that is not a ConstraintLayout, which would raise ClassCastException.
      return new LayoutPronunciationCorrectionDialogBottomBinding((ConstraintLayout) rootView,
          flPlaceImage, ivNoteLogo, ivPlaceImage, ivPlaceLogo, ivTipLogo, tvNoteContent, tvNoteTitle,
          tvPlaceContent, tvPlaceTitle, tvTipContent, tvTipTitle);
    }
    // Resolves the stored id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
