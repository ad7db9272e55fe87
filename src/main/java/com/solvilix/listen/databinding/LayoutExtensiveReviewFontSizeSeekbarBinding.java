/*
 * Binds a LinearLayout root that holds an IndicatorSeekBar and an ImageView; inflate delegates to
 * bind, which resolves the two children and throws on the first one absent. The root serves twice,
 * as the value of getRoot and as the containerFontSize field.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.listen.misc.cview.seekbar.IndicatorSeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutExtensiveReviewFontSizeSeekbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerFontSize;

  @NonNull
  public final IndicatorSeekBar fontSizeSeekBar;

  @NonNull
  public final ImageView ivFontSizeBack;

  private LayoutExtensiveReviewFontSizeSeekbarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerFontSize, @NonNull IndicatorSeekBar fontSizeSeekBar,
      @NonNull ImageView ivFontSizeBack) {
    this.rootView = rootView;
    this.containerFontSize = containerFontSize;
    this.fontSizeSeekBar = fontSizeSeekBar;
    this.ivFontSizeBack = ivFontSizeBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveReviewFontSizeSeekbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveReviewFontSizeSeekbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the returned view the
    // layout root while letting parent supply its layout params.
    View root = inflater.inflate(R.layout.layout_extensive_review_font_size_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveReviewFontSizeSeekbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // containerFontSize is the root itself, not a looked-up child, and this cast runs before any
      // lookup, so a root of another class fails with ClassCastException before any missing-view
      // check.
      LinearLayout containerFontSize = (LinearLayout) rootView;

      id = R.id.font_size_seek_bar;
      // A null result sends control to the error path with id still set to font_size_seek_bar.
      IndicatorSeekBar fontSizeSeekBar = (IndicatorSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (fontSizeSeekBar == null) {
        break missingId;
      }

      id = R.id.iv_font_size_back;
      ImageView ivFontSizeBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFontSizeBack == null) {
        break missingId;
      }

      return new LayoutExtensiveReviewFontSizeSeekbarBinding((LinearLayout) rootView,
          containerFontSize, fontSizeSeekBar, ivFontSizeBack);
    }
    // The message is built from the resource name of whichever id was last assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
